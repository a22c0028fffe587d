/*
 * Holds a possibly null MeasurementService together with a MeasurementLog and a LocalStore, and
 * remembers when the last service call ended. Data reaches the service only after it has been
 * flushed from the store's pending list into its queue. sendQueuedData then drains that queue in
 * order before sending one extra item, and afterServiceCall stamps the time.
 */
package codepro;

import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;

import com.google.android.gms.measurement.internal.zzn;

/**
 * The app's side of the measurement service: the bound service, the log and the data kept for
 * the service.
 */
public final class MeasurementServiceClient {
    private final MeasurementService service;
    private final MeasurementLog logger = new MeasurementLog();
    private final LocalStore localStore = new LocalStore();
    /**
     * Milliseconds since boot, taken from SystemClock.elapsedRealtime so that wall-clock changes
     * do not move it; it stays 0 until afterServiceCall first runs.
     */
    long lastServiceCall;

    /**
     * service is the bound service, or null when none is bound.
     */
    public MeasurementServiceClient(MeasurementService service) {
        this.service = service;
    }

    /**
     * May return null, since the constructor accepts null when no service is bound.
     */
    public static MeasurementService getService(MeasurementServiceClient client) {
        return client.service;
    }

    /**
     * Notes when the last call to the service finished, in SystemClock.elapsedRealtime() ms.
     */
    public static void afterServiceCall(MeasurementServiceClient client) {
        client.lastServiceCall = SystemClock.elapsedRealtime();
    }

    public final MeasurementLog getLogger() {
        return logger;
    }

    public final LocalStore getLocalStore() {
        return localStore;
    }

    /**
     * Sends the queued data, then item unless it is null, each with request. An item leaves the
     * queue once sent, so after a RemoteException the unsent ones stay queued.
     */
    public final void sendQueuedData(MeasurementService service, Bundle item, zzn request) throws RemoteException {
        // Each item is sent before it is removed, so a failed send leaves it at the head for the
        // next try; for example, with three queued and the second send failing, one item is
        // removed and two stay queued.
        while (!localStore.queued.isEmpty()) {
            // Uses the service passed in, not the field, so a null field does not matter here.
            service.sendData(localStore.queued.get(0), request);
            localStore.queued.remove(0);
        }
        if (item != null) {
            // item never enters the queue, so if this send fails it is not kept for another try.
            service.sendData(item, request);
        }
    }
}
