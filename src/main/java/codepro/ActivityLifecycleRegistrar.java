/*
 * Declares a single hook for registering Android activity lifecycle callbacks.
 */
package codepro;

import android.app.Application;

public interface ActivityLifecycleRegistrar {
    void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks);
}
