/*
 * Runnable that a thread runs to carry out one WorkerTask.
 */
package codepro;

/**
 * Runs a {@link WorkerTask}'s work, with the task's worker set to the running thread meanwhile.
 */
public final class WorkerRunnable implements Runnable {
    public final WorkerTask task;

    public WorkerRunnable(WorkerTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.worker = Thread.currentThread();
        // worker is cleared in finally, so it is null again after doWork returns or throws.
        try {
            task.doWork();
        } finally {
            task.worker = null;
        }
    }
}
