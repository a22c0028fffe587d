/*
 * When run, takes the client's current service, and if there is none, logs the launch as
 * discarded. Otherwise it sends the launch, flushes the local store, sends queued data with the
 * same request, then calls afterServiceCall, in that order.
 */
package codepro;

import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

/**
 * Sends the app launch to the measurement service, logging when that fails.
 */
public final class AppLaunchTask implements Runnable {

    public final zzn request;
    public final MeasurementServiceClient service;

    public AppLaunchTask(MeasurementServiceClient service, zzn request) {
        this.service = service;
        this.request = request;
    }

    @Override
    public final void run() {
        MeasurementService measurementService = MeasurementServiceClient.getService(this.service);
        if (measurementService == null) {
            this.service.getLogger().error().log("Discarding data. Failed to send app launch");
            return;
        }
        try {
            measurementService.sendAppLaunch(this.request);
            this.service.getLocalStore().flush();
            this.service.sendQueuedData(measurementService, null, this.request);
            MeasurementServiceClient.afterServiceCall(this.service);
        } catch (RemoteException e) {
            this.service.getLogger().error().log("Failed to send app launch to the service", e);
        }
    }
}
