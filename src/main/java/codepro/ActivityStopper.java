/*
 * Keeps one activity and, whenever lifecycle callbacks are passed in, calls their
 * onActivityStopped with that activity at once.
 */
package codepro;

import android.app.Activity;
import android.app.Application;

public final class ActivityStopper implements ActivityLifecycleRegistrar {
  public final Activity activity;

  public ActivityStopper(ActivityLifecycleTracker tracker, Activity activity) {
    this.activity = activity;
  }

  @Override
  public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
    callbacks.onActivityStopped(activity);
  }

}
