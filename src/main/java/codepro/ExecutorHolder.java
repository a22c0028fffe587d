package codepro;

/**
 * Holder for a single shared {@link SharedExecutor} instance.
 */
public final class ExecutorHolder {
    /**
     * Created once when the class loads; every caller gets this same instance.
     */
    private static final SharedExecutor executor = new SharedExecutor();

    public static SharedExecutor getExecutor() {
        return executor;
    }
}
