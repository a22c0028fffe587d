/*
 * An immutable record built through a mutable Builder that holds an id, an enabled flag and two
 * SessionSettings.
 */
package codepro;

/**
 * One app's exported event state. A field not set stays null (or 0, false).
 */
public final class ResultProto {
    public final int id;
    public final boolean enabled;
    public final SessionSettings previousSettings;
    public final SessionSettings currentSettings;

    private ResultProto(Builder builder) {
        this.id = builder.id;
        this.enabled = builder.enabled;
        this.previousSettings = builder.previousSettings;
        this.currentSettings = builder.currentSettings;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private int id;
        private boolean enabled;
        private SessionSettings previousSettings;
        private SessionSettings currentSettings;

        public final void setId(int id) {
            this.id = id;
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        /**
         * Keeps the given SessionSettings object as it is, while setCurrentSettings takes a
         * builder and builds it.
         */
        public final void setPreviousSettings(SessionSettings settings) {
            this.previousSettings = settings;
        }

        /**
         * Builds the settings now, so later changes to that builder are not seen.
         */
        public final void setCurrentSettings(SessionSettings.Builder settings) {
            // A null builder throws a NullPointerException here, at set time rather than at build
            // time.
            this.currentSettings = settings.build();
        }

        /**
         * Each build makes a new record from the builder's current values, and records built from
         * one builder share the same SessionSettings objects, which are not copied.
         */
        public final ResultProto build() {
            return new ResultProto(this);
        }
    }
}
