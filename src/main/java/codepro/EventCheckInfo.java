/*
 * An immutable record of one check, with optional new values for the event's flag, override and
 * two timestamps, and two requests to clear kept state.
 */
package codepro;

/**
 * What a check found for the event at one index. A null field leaves that part of the kept state
 * as it is.
 */
public final class EventCheckInfo {
    /**
     * Boxed so that null can mean "no change", unlike the two clear requests, which are plain
     * booleans and always say yes or no.
     */
    public final Boolean flag;
    public final Boolean override;
    public final Long timestamp;
    public final Long historyTimestamp;
    /**
     * Private with a getter, like the two clear requests, while the four optional values are
     * public fields.
     */
    private final int index;
    private final boolean clearHistory;
    private final boolean clearDeduplicated;

    public EventCheckInfo(int index, Boolean flag, Boolean override, Long timestamp,
                          Long historyTimestamp, boolean clearHistory, boolean clearDeduplicated) {
        this.index = index;
        this.flag = flag;
        this.override = override;
        this.timestamp = timestamp;
        this.historyTimestamp = historyTimestamp;
        this.clearHistory = clearHistory;
        this.clearDeduplicated = clearDeduplicated;
    }

    public final int getIndex() {
        return index;
    }

    public final boolean shouldClearHistory() {
        return clearHistory;
    }

    public final boolean shouldClearDeduplicated() {
        return clearDeduplicated;
    }
}
