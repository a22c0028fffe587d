/*
 * Adds the shown activity's class name to an event Bundle.
 */
package codepro;

import android.app.Activity;
import android.os.Bundle;

public final class ScreenUtils {
    /**
     * Puts the screen's class name under "_sc". A null screen puts nothing, and an existing "_sc"
     * is replaced only when overwrite is set.
     */
    public static void addScreenParams(Activity screen, Bundle bundle, boolean overwrite) {
        if (screen != null && (overwrite || !bundle.containsKey("_sc"))) {
            // getName gives the full name with its package, and a nested class shows with a $
            // between outer and inner names.
            bundle.putString("_sc", screen.getClass().getName());
        }
    }
}
