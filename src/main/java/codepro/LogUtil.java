/*
 * Writes an error message and its exception's stack trace to Log under the tag "codepro".
 */
package codepro;

import android.util.Log;

public final class LogUtil {
    private static final String TAG = "codepro";

    public static void error(String message, Exception e) {
        Log.e(TAG, message, e);
    }
}
