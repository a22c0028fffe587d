/*
 * Pairs a Handler with a Runnable so that the runnable can be posted, with a delay, to the thread
 * of that handler's looper.
 */
package codepro;

import android.os.Handler;

/**
 * Owns a task and the handler that it runs on.
 */
public final class DelayedTaskHost {
    public final Handler handler;
    public final Runnable task;

    public DelayedTaskHost(Handler handler, Runnable task) {
        this.handler = handler;
        this.task = task;
    }

    /**
     * Posts the host's task to its handler, to run delayMillis milliseconds from now.
     */
    public static void runTask(DelayedTaskHost host, long delayMillis) {
        // Each call adds another post rather than replacing an earlier one, and a delay of zero or
        // less queues the task to run as soon as the looper reaches it.
        host.handler.postDelayed(host.task, delayMillis);
    }
}
