/*
 * Leaves all three values to subclasses; getCode returns a boxed Integer, so it can be null when
 * an event has no code.
 */
package codepro;

/**
 * An event with an optional code, a payload and a priority.
 */
public abstract class BaseEvent<T> {
    public abstract Integer getCode();

    public abstract T getPayload();

    public abstract EventPriority getPriority();
}
