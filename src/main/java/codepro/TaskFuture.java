/*
 * FutureTask that runs one Callable; get blocks until run has finished and rethrows a failure
 * wrapped in ExecutionException.
 */
package codepro;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * The result of a task, available once the task has run.
 */
public class TaskFuture<T> extends FutureTask<T> {
    public TaskFuture(Callable<T> callable) {
        super(callable);
    }
}
