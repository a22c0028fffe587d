/*
 * A single callback given one listener as an untyped Object, which the implementation must cast.
 */
package codepro;

/**
 * An action performed on a listener.
 */
public interface ListenerAction {
    void accept(Object listener);
}
