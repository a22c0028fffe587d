/*
 * Callback that receives, as a set, the ad signals that one collect took.
 */
package codepro;

import java.util.Set;

/**
 * Receives the ad signals that a collect took.
 */
public interface SignalsCallback {
    void onSignalsCollected(Set<AdSignal> signals);
}
