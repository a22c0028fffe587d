/*
 * An Executor backed by one single-thread ExecutorService per instance, so tasks run one at a time
 * in the order they are handed in.
 */
package codepro;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks one after another on a single background thread, shared by every caller of this
 * instance.
 */
public final class SharedExecutor implements Executor {
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    @Override
    public void execute(Runnable r) {
        executor.execute(r);
    }

    /**
     * The returned future completes with null once task has run.
     */
    public TaskFuture<?> submit(Runnable task) {
        // Executors.callable makes the task return null, and the future itself is queued, so
        // running the future runs the task and completes the future.
        TaskFuture<Object> future = new TaskFuture<Object>(Executors.callable(task));
        execute(future);
        return future;
    }
}
