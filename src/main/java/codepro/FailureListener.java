/*
 * A single callback that gets the failure's EventSource, its untyped details and the Throwable.
 */
package codepro;

/**
 * Receives a failure with its source, details and error.
 */
public interface FailureListener {
    void onFailure(EventSource source, Object details, Throwable error);
}
