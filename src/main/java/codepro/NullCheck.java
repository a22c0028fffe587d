package codepro;

public final class NullCheck {
    /**
     * Returns value, or throws a NullPointerException with message when it is null.
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
