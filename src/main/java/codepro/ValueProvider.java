/*
 * Generic supplier interface with a single method that returns a value.
 */
package codepro;

/**
 * Supplies a value on each call to get.
 */
public interface ValueProvider<T> {
    T get();
}
