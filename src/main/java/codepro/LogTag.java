/*
 * An empty final class with no fields or methods; it holds no state.
 */
package codepro;

public final class LogTag {
}
