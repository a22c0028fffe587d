/*
 * Runs the move to the background: marks the prefs as in background when that feature is on,
 * closes out engagement time up to endTime unless background handling is disabled, and always logs
 * an "_ab" event stamped with startTime.
 */
package codepro;

import android.os.Bundle;

public final class BackgroundTransitionTask implements Runnable {
    private final TransitionParams params;

    public BackgroundTransitionTask(TransitionParams params) {
        this.params = params;
    }

    @Override
    public final void run() {
        TaskScheduler scheduler = params.scheduler;
        long startTime = params.startTime;
        long endTime = params.endTime;
        scheduler.service.prepare();
        scheduler.service.getLog().debug().log("Application going to the background");
        if (scheduler.service.getConfig().isEnabled(FeatureFlags.TRACK_BACKGROUND_STATE)) {
            scheduler.service.getPrefs().inBackground.set(true);
        }
        Bundle bundle = new Bundle();
        // With the engagement-time flag on, "_et" and the current screen's params go into the
        // event bundle and recordEngagement is told to include engagement; otherwise the bundle
        // stays empty.
        if (!scheduler.service.getConfig().isBackgroundHandlingDisabled()) {
            scheduler.service.engagementTimer.update(endTime);
            boolean includeEngagement = false;
            if (scheduler.service.getConfig().isEnabled(FeatureFlags.ENGAGEMENT_TIME_PARAM)) {
                bundle.putLong("_et", scheduler.service.getEngagementTime(endTime));
                ScreenUtils.addScreenParams(scheduler.service.getScreenTracker().getCurrentScreen(true), bundle, true);
                includeEngagement = true;
            }
            scheduler.service.recordEngagement(false, includeEngagement, endTime);
        }
        scheduler.service.getEventLogger().logEvent("auto", "_ab", startTime, bundle);
    }
}
