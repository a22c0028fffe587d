/*
 * Two in-memory lists of Bundles: add fills pending, and flush moves all of pending to the end of
 * queued.
 */
package codepro;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Data kept for the measurement service. Added data stays pending until flush queues it for
 * sending, in the order added.
 */
public final class LocalStore {
    private final List<Bundle> pending = new ArrayList<>();
    /**
     * Package-private so that MeasurementServiceClient can send from its head and remove each item
     * once it has been sent.
     */
    final List<Bundle> queued = new ArrayList<>();

    public final void add(Bundle data) {
        pending.add(data);
    }

    public final void flush() {
        // The copy comes before the clear so that nothing is dropped; a flush with nothing pending
        // leaves queued as it is.
        queued.addAll(pending);
        pending.clear();
    }
}
