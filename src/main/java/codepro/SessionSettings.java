/*
 * Holds event state built through a Builder whose setters store the list references they are
 * given.
 */
package codepro;

import java.util.List;

/**
 * Event state: overrides and flags as bit words, the latest timestamps and the timestamp history.
 * A field not set stays null. The lists are kept as given, not copied.
 */
public final class SessionSettings {
    public final List<Long> overrides;
    public final List<Long> flags;
    public final List<TimestampEntry> timestamps;
    public final List<HistoryEntry> history;

    /**
     * For example, adding a word to the flags list after build changes settings.flags too, and two
     * settings built from one builder share the same lists, unlike HistoryEntry, which copies its
     * list.
     */
    private SessionSettings(Builder builder) {
        this.overrides = builder.overrides;
        this.flags = builder.flags;
        this.timestamps = builder.timestamps;
        this.history = builder.history;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private List<Long> overrides;
        private List<Long> flags;
        private List<TimestampEntry> timestamps;
        private List<HistoryEntry> history;

        public final void setOverrides(List<Long> overrides) {
            this.overrides = overrides;
        }

        public final void setFlags(List<Long> flags) {
            this.flags = flags;
        }

        public final void setTimestamps(List<TimestampEntry> timestamps) {
            this.timestamps = timestamps;
        }

        public final void setHistory(List<HistoryEntry> history) {
            this.history = history;
        }

        /**
         * Can be called more than once; each result points at the lists set at that moment, so a
         * setter call after build leaves earlier results unchanged.
         */
        public final SessionSettings build() {
            return new SessionSettings(this);
        }
    }
}
