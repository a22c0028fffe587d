/*
 * Immutable pair of an index and a timestamp, made through its Builder: set the fields, then build
 * copies them into a new entry.
 */
package codepro;

/**
 * The latest timestamp, in seconds, of the event at index.
 */
public final class TimestampEntry {
    public final int index;
    public final long timestamp;

    private TimestampEntry(Builder builder) {
        this.index = builder.index;
        this.timestamp = builder.timestamp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Unset fields stay 0, and the builder can be reused, since each build takes the values it
     * holds at that moment.
     */
    public static final class Builder {
        private int index;
        private long timestamp;

        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public final TimestampEntry build() {
            return new TimestampEntry(this);
        }
    }
}
