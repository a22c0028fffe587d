/*
 * Builds an immutable history entry through a mutable Builder; index defaults to 0 when it is not
 * set.
 */
package codepro;

import java.util.ArrayList;
import java.util.List;

/**
 * The timestamp history, in seconds, of the event at index. Timestamps stay null if not set; a
 * list given is copied, so the entry keeps the history as it was when built.
 */
public final class HistoryEntry {
    public final int index;
    public final List<Long> timestamps;

    private HistoryEntry(Builder builder) {
        this.index = builder.index;
        // The copy is taken when build runs, so changes to the list between setTimestamps and
        // build show up in the entry, while changes after build do not.
        this.timestamps = builder.timestamps == null ? null : new ArrayList<>(builder.timestamps);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int index;
        private List<Long> timestamps;

        /**
         * Plain assignment with no range check, so a negative index is kept as given.
         */
        public final void setIndex(int index) {
            this.index = index;
        }

        public final void setTimestamps(List<Long> timestamps) {
            this.timestamps = timestamps;
        }

        /**
         * A builder may build more than once, and each entry gets its own copy of the list as it
         * stands at that moment.
         */
        public final HistoryEntry build() {
            return new HistoryEntry(this);
        }
    }
}
