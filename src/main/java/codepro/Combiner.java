/*
 * A single method that merges two untyped Objects into one, so callers must cast the result.
 */
package codepro;

/**
 * Combines two values into one.
 */
public interface Combiner {
    Object combine(Object first, Object second);
}
