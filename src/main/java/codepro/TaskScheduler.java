/*
 * Posts one DelayedTask to the host's handler and removes it again, each step gated by feature
 * flags. cancelTask also resets the host's scheduled preference flag when its own flag is enabled.
 */
package codepro;

public final class TaskScheduler {
    public final SchedulerHost service;
    public DelayedTask pendingTask;

    public TaskScheduler(SchedulerHost service) {
        this.service = service;
    }


    public final void cancelTask() {
        this.service.checkThread();
        if (this.service.getConfig().isEnabled(FeatureFlags.SCHEDULED_TASK) && this.pendingTask != null) {
            SchedulerHost.getHandler(this.service).removeCallbacks(this.pendingTask);
        }
        if (this.service.getConfig().isEnabled(FeatureFlags.CLEAR_SCHEDULED_FLAG)) {
            this.service.getPreferences().scheduledFlag.set(false);
        }
    }

    public final void scheduleTask(long millis) {
        if (this.service.getConfig().isEnabled(FeatureFlags.SCHEDULED_TASK)) {
            // Each call replaces pendingTask, and cancelTask removes only the task held there.
            this.pendingTask = new DelayedTask(this, this.service.getClock().currentTimeMillis(), millis);
            SchedulerHost.getHandler(this.service).postDelayed(this.pendingTask, 2000);
        }
    }
}
