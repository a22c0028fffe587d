/*
 * Holds two values that outlive a pause of signal collection: when it was last paused, 0 until
 * set, and the counter saved then.
 */
package codepro;

/**
 * The time collection was last paused and the counter saved then.
 */
public final class SignalConfig {
    private long lastPausedTime;
    private int savedCounter = -1;

    public final long getLastPausedTime() {
        return this.lastPausedTime;
    }

    public final void setLastPausedTime(long time) {
        this.lastPausedTime = time;
    }

    public final int getSavedCounter() {
        return this.savedCounter;
    }

    public final void setSavedCounter(int counter) {
        this.savedCounter = counter;
    }
}
