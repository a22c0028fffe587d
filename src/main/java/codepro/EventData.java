/*
 * Immutable event value holding an optional code and a required payload and priority; a null
 * payload or priority fails at once with a NullPointerException.
 */
package codepro;

public final class EventData<T> extends BaseEvent<T> {
    private final Integer code;
    private final T payload;
    private final EventPriority priority;

    public EventData(Integer code, T payload, EventPriority priority) {
        this.code = code;
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        this.payload = payload;
        if (priority == null) {
            throw new NullPointerException("Null priority");
        }
        this.priority = priority;
    }

    @Override
    public final Integer getCode() {
        return code;
    }

    @Override
    public final T getPayload() {
        return payload;
    }

    @Override
    public final EventPriority getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equal to any BaseEvent, not only an EventData, whose three getters match; a null code
        // matches only a null code.
        if (o instanceof BaseEvent) {
            BaseEvent that = (BaseEvent) o;
            return (code == null ? that.getCode() == null : code.equals(that.getCode()))
                    && payload.equals(that.getPayload())
                    && priority.equals(that.getPriority());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Mixes fields in order by multiplying by 1000003 and XOR-ing in each hash, with int
        // overflow wrapping; a null code adds 0, so equal events give equal hashes as equals
        // requires.
        int h = 1;
        h *= 1000003;
        h ^= (code == null) ? 0 : code.hashCode();
        h *= 1000003;
        h ^= payload.hashCode();
        h *= 1000003;
        h ^= priority.hashCode();
        return h;
    }

    @Override
    public String toString() {
        return "Event{"
                + "code=" + code + ", "
                + "payload=" + payload + ", "
                +"priority=" + priority
                + "}";
    }
}
