/*
 * A mutable holder for two untyped public fields, both null until a caller assigns them.
 */
package codepro;

/**
 * The source and details of a failure, as filled in by the caller.
 */
public class FailureEvent {
    public Object source;
    public Object details;

    public Object getSource() {
        return source;
    }

    public Object getDetails() {
        return details;
    }
}
