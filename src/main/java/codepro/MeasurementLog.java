/*
 * Hands out two Level objects, made once per instance, that write at Log.DEBUG and Log.ERROR.
 */
package codepro;

import android.util.Log;

/**
 * Writes measurement messages to android.util.Log under the tag "Measurement", at debug or error
 * level.
 */
public final class MeasurementLog {
    private static final String TAG = "Measurement";

    /**
     * Each MeasurementLog has its own pair of Levels, but all of them write under the same tag.
     */
    private final Level debug = new Level(Log.DEBUG);
    private final Level error = new Level(Log.ERROR);

    public final Level debug() {
        return debug;
    }

    public final Level error() {
        return error;
    }

    public static final class Level {
        private final int priority;

        Level(int priority) {
            this.priority = priority;
        }

        public final void log(String message) {
            // Log.println does not consult Log.isLoggable, so debug lines are written whatever
            // that setting says.
            Log.println(priority, TAG, message);
        }

        /**
         * The value is written after the message and ": ", as its toString (a Throwable gives no
         * stack trace).
         */
        public final void log(String message, Object value) {
            // String concatenation turns a null value into "null"; for example, log("id", null)
            // writes "id: null".
            Log.println(priority, TAG, message + ": " + value);
        }
    }
}
