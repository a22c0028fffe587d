/*
 * Immutable holder that carries a scheduler and the start and end times to a background transition
 * task; the constructor only stores them.
 */
package codepro;

/**
 * What a {@link BackgroundTransitionTask} works on: the event is logged at startTime and
 * engagement is counted up to endTime.
 */
public final class TransitionParams {
    public final TaskScheduler scheduler;
    public final long startTime;
    public final long endTime;

    public TransitionParams(TaskScheduler scheduler, long startTime, long endTime) {
        this.scheduler = scheduler;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
