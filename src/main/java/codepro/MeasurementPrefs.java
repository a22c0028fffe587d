/*
 * Wraps one SharedPreferences in two BooleanSetting handles, for the keys in_background and
 * scheduled_flag, and each handle writes only its own key.
 */
package codepro;

import android.content.SharedPreferences;

/**
 * The measurement host's boolean settings, each kept under its own key in one SharedPreferences.
 */
public final class MeasurementPrefs {
    public final BooleanSetting inBackground;
    public final BooleanSetting scheduledFlag;

    public MeasurementPrefs(SharedPreferences prefs) {
        this.inBackground = new BooleanSetting(prefs, "in_background");
        this.scheduledFlag = new BooleanSetting(prefs, "scheduled_flag");
    }

    public static final class BooleanSetting {
        private final SharedPreferences prefs;
        private final String key;

        /**
         * Package-private, so settings are made only by MeasurementPrefs, each tied to one
         * preference name.
         */
        BooleanSetting(SharedPreferences prefs, String key) {
            this.prefs = prefs;
            this.key = key;
        }

        /**
         * The write is applied in memory at once and reaches the disk later.
         */
        public final void set(boolean value) {
            // Settings have no getter here; a stored value has to be read from the
            // SharedPreferences itself.
            prefs.edit().putBoolean(key, value).apply();
        }
    }
}
