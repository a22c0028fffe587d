/*
 * Captures a host and a delay in milliseconds so that running it later calls
 * DelayedTaskHost.runTask with exactly those two values.
 */
package codepro;

public final class DelayedRunnable implements Runnable {

    public final DelayedTaskHost owner;
    public final long delayMillis;

    public DelayedRunnable(DelayedTaskHost owner, long delayMillis) {
        this.owner = owner;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        DelayedTaskHost.runTask(this.owner, this.delayMillis);
    }
}
