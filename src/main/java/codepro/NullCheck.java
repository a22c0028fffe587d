/*
 * Delegates to Objects.requireNonNull and returns the value unchanged, so the check can sit inside
 * an expression or an assignment.
 */
package codepro;

import java.util.Objects;

public final class NullCheck {
    /**
     * Returns value, or throws a NullPointerException with message when it is null.
     */
    public static <T> T requireNonNull(T value, String message) {
        return Objects.requireNonNull(value, message);
    }
}
