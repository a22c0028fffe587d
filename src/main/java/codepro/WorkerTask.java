package codepro;

/**
 * Work that is handed to a shared executor through {@link #submitTask()}.
 */
abstract public class WorkerTask {
    public volatile Thread worker;

    public final Runnable task = new WorkerRunnable(this);

    public abstract void doWork();

    /**
     * Every call submits the same runnable, which wraps this task.
     */
    final public TaskFuture<?> submitTask() {
        return TaskExecutors.background.submit(task);
    }
}
