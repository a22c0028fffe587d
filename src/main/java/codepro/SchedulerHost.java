/*
 * Owns the measurement parts that work on the main thread: config, clock, log, preferences, a
 * main-looper Handler, a ScreenTracker, an EventLogger and the EngagementTimer it drives. The
 * constructor starts the timer at the clock's current time and then registers the ScreenTracker,
 * whose resume callback calls recordEngagement. getEngagementTime and recordEngagement both bring
 * the timer up to the given time before reading or changing it. checkThread and prepare throw when
 * called off the main thread.
 */
package codepro;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * The measurement host: its config, log, clock, preferences and main-thread handler, the
 * engagement timer, the current screen and the logged events.
 */
public final class SchedulerHost {
    /**
     * Public and mutable; the methods here always call update before reading or changing it, so
     * the span since the last update is counted under the running state that held during it.
     */
    public final EngagementTimer engagementTimer;
    private final MeasurementConfig config;
    private final Clock clock;
    private final MeasurementLog log = new MeasurementLog();
    private final MeasurementPrefs preferences;
    /**
     * Bound to the main looper whatever thread builds the host, so posted tasks and checkThread
     * both refer to the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Made from this in a field initializer, before the constructor body sets config and clock, so
     * the tracker must not use the host until it is registered at the end of the constructor.
     */
    private final ScreenTracker screenTracker = new ScreenTracker(this);
    private final EventLogger eventLogger = new EventLogger();

    /**
     * The engagement timer starts running now, and the screen tracker follows the application's
     * activities from now on, running the timer again whenever one is resumed.
     */
    public SchedulerHost(Application application, MeasurementConfig config, Clock clock) {
        this.config = config;
        this.clock = clock;
        // Opens a private preferences file named measurement, shared by both settings.
        this.preferences = new MeasurementPrefs(application.getSharedPreferences("measurement", Context.MODE_PRIVATE));
        this.engagementTimer = new EngagementTimer(clock.currentTimeMillis());
        // Registered last because a resume callback reads the clock and the timer, which are both
        // set by now.
        application.registerActivityLifecycleCallbacks(screenTracker);
    }

    public static Handler getHandler(SchedulerHost host) {
        return host.handler;
    }

    /**
     * Throws IllegalStateException unless called on the main thread, where the host's work runs.
     */
    public final void checkThread() {
        // Looper identity is compared, and a thread without a looper gives null, so it fails as
        // well.
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Call expected on the main thread");
        }
    }

    /**
     * Readies a task to work on the host, which must run on the host's thread.
     */
    public final void prepare() {
        checkThread();
    }

    public final MeasurementConfig getConfig() {
        return config;
    }

    public final MeasurementLog getLog() {
        return log;
    }

    public final Clock getClock() {
        return clock;
    }

    public final MeasurementPrefs getPreferences() {
        return preferences;
    }

    /**
     * Returns the same object as getPreferences.
     */
    public final MeasurementPrefs getPrefs() {
        return getPreferences();
    }

    public final ScreenTracker getScreenTracker() {
        return screenTracker;
    }

    public final EventLogger getEventLogger() {
        return eventLogger;
    }

    /**
     * The engagement time counted up to now, in ms.
     */
    public final long getEngagementTime(long now) {
        // update moves the start mark to now, so a second call with the same now adds nothing; for
        // example, with since=1000, total=0 and running, getEngagementTime(1500) gives 500, and
        // calling it again with 1500 still gives 500.
        engagementTimer.update(now);
        return engagementTimer.total;
    }

    /**
     * Counts engagement up to now, restarts the count from zero once reported, and keeps the timer
     * running only while engaged.
     */
    public final void recordEngagement(boolean engaged, boolean reported, long now) {
        engagementTimer.update(now);
        if (reported) {
            // Zeroed after update, so the time up to now is dropped once it has been reported; for
            // example, total 300 and since 1000, reported at 1200, gives total 0, and counting
            // restarts from 1200.
            engagementTimer.total = 0;
        }
        // Set last, so the span just counted used the old state and the new one applies only from
        // now on.
        engagementTimer.running = engaged;
    }
}
