/*
 * Gives wall-clock time in milliseconds since the epoch; AdServices and SchedulerHost read time
 * through an instance of it.
 */
package codepro;

/**
 * Tells the current time. This one tells the system's; a subclass may tell another.
 */
public class Clock {
    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
