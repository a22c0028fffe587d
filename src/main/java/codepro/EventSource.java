/*
 * An empty final class that FailureListener takes as the source of a failure.
 */
package codepro;

public final class EventSource {
}
