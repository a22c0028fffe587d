/*
 * Wraps a TransitionParams built once from the scheduler and two times. Each run makes a fresh
 * BackgroundTransitionTask from those same params, so running it twice repeats the work with the
 * original times.
 */
package codepro;

/**
 * What scheduleTask posts: when run, it runs a {@link BackgroundTransitionTask} with now as the
 * start time and millis as the end time.
 */
public final class DelayedTask implements Runnable {
    private final TransitionParams params;

    public DelayedTask(TaskScheduler scheduler, long now, long millis) {
        this.params = new TransitionParams(scheduler, now, millis);
    }

    @Override
    public final void run() {
        new BackgroundTransitionTask(params).run();
    }
}
