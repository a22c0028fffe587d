/*
 * A single method that maps an untyped failure to a TaskFuture of any type.
 */
package codepro;

/**
 * Turns a failure into a future result.
 */
public interface RecoveryStrategy {
    TaskFuture<?> recover(Object failure);
}
