/*
 * Listens to activity lifecycle callbacks and keeps two references, the activity now resumed and
 * the last one resumed. A resume sets both and tells the host to keep counting engagement time. A
 * pause clears the resumed reference only when it is that same activity, and a destroy clears the
 * last one only when it matches. The other callbacks do nothing.
 */
package codepro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Knows the screen shown: the resumed activity, and the last one resumed after it is paused. A
 * resumed activity runs the host's engagement timer again from the host's clock.
 */
public final class ScreenTracker implements Application.ActivityLifecycleCallbacks {
    private final SchedulerHost host;
    /**
     * Null between a pause and the next resume.
     */
    private Activity resumed;
    /**
     * Kept after a pause so that getCurrentScreen(true) can still name the screen, until that
     * activity is destroyed.
     */
    private Activity last;

    public ScreenTracker(SchedulerHost host) {
        this.host = host;
    }

    /**
     * The resumed activity. With none resumed, the last one shown if orLast is set, else null.
     */
    public final Activity getCurrentScreen(boolean orLast) {
        if (resumed == null && orLast) {
            return last;
        }
        return resumed;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        resumed = activity;
        last = activity;
        // Engaged and not reported: the timer runs and the total so far is kept.
        host.recordEngagement(true, false, host.getClock().currentTimeMillis());
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        // Compared by identity, so a late pause of an older activity, arriving after the next one
        // has resumed, does not clear the new screen; pausing leaves the engagement timer running.
        if (resumed == activity) {
            resumed = null;
        }
    }

    /**
     * A destroyed activity is not kept as the last screen.
     */
    @Override
    public final void onActivityDestroyed(Activity activity) {
        // Dropping the reference stops a destroyed activity from being held here or returned as
        // the screen.
        if (last == activity) {
            last = null;
        }
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
