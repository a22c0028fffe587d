/*
 * Builds futures that already hold their value.
 */
package codepro;

import java.util.concurrent.Callable;

public final class FutureUtils {
    /**
     * Returns a future that is already done with value.
     */
    public static <T> TaskFuture<T> completedFuture(final T value) {
        TaskFuture<T> future = new TaskFuture<T>(new Callable<T>() {
            @Override
            public T call() {
                return value;
            }
        });
        // Running the future here, on the calling thread, before it is returned is what makes it
        // already done when the caller gets it.
        future.run();
        return future;
    }
}
