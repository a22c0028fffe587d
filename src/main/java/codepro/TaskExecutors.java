/*
 * Gives a static handle on the shared background executor, read once when the class loads.
 */
package codepro;

public final class TaskExecutors {
    /**
     * The executor that {@link ExecutorHolder} shares.
     */
    public static final SharedExecutor background = ExecutorHolder.getExecutor();
}
