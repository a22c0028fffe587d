/*
 * Holds one Clock and one DeviceUtils for the whole process, made when the class loads, and hands
 * the same instances to every caller.
 */
package codepro;

/**
 * Shared services of the ad classes.
 */
public final class AdServices {
    private static final Clock clock = new Clock();
    private static final DeviceUtils utilities = new DeviceUtils();

    public static Clock getClock() {
        return clock;
    }

    public static DeviceUtils getUtilities() {
        return utilities;
    }
}
