/*
 * Adds up elapsed time while running is true, and moves the start mark on every update, running or
 * not.
 */
package codepro;

/**
 * Adds up the time the user is engaged with the app, from the time it is made, while it runs.
 */
public final class EngagementTimer {
    /**
     * Milliseconds counted so far.
     */
    long total;
    /**
     * Time of the last update, in the caller's clock units.
     */
    long since;
    boolean running = true;

    public EngagementTimer(long now) {
        this.since = now;
    }

    /**
     * Counts the time from the last update to now if the timer runs.
     */
    public final void update(long now) {
        if (running) {
            total += now - since;
        }
        // since moves even while stopped, so stopped time is never counted later; for example,
        // since=100 and stopped, then update(500), then running again and update(700) adds only
        // 200.
        since = now;
    }
}
