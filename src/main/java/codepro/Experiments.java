/*
 * Holds one static boolean switch for the whole process.
 */
package codepro;

/**
 * A process-wide switch, off until turned on.
 */
public final class Experiments {
    /**
     * volatile, so a setActive on one thread is seen by isActive on any other without locking.
     */
    private static volatile boolean active;

    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean value) {
        active = value;
    }
}
