/*
 * Implements the lifecycle registrar by reporting the held activity as destroyed straight to the
 * callbacks passed in, calling onActivityDestroyed once per registerLifecycleCallbacks call
 * without keeping the callbacks.
 */
package codepro;

import android.app.Activity;
import android.app.Application;

public final class ActivityDestroyRegistrar implements ActivityLifecycleRegistrar {

    private final Activity activity;

    public ActivityDestroyRegistrar(ActivityLifecycleTracker tracker, Activity activity) {
        // tracker is ignored
        this.activity = activity;
    }

    @Override
    public void registerLifecycleCallbacks(
            Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivityDestroyed(activity);
    }
}
