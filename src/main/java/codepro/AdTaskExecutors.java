package codepro;

/**
 * The executors of the ad tasks.
 */
public final class AdTaskExecutors {
}
