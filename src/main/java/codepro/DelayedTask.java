package codepro;

/**
 * What scheduleTask posts: when run, it runs a {@link BackgroundTransitionTask} with now as the
 * start time and millis as the end time.
 */
public final class DelayedTask implements Runnable {
    public final TaskScheduler scheduler;
    public final long now;
    public final long millis;

    public DelayedTask(TaskScheduler scheduler, long now, long millis) {
        this.scheduler = scheduler;
        this.now = now;
        this.millis = millis;
    }

    @Override
    public final void run() {
        new BackgroundTransitionTask(new TransitionParams(scheduler, now, millis)).run();
    }
}
