/*
 * Two remote calls, each taking the app's zzn and able to throw RemoteException when the call
 * across processes fails.
 */
package codepro;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.measurement.internal.zzn;

/**
 * The measurement service in Google Play services, as the app calls it.
 */
public interface MeasurementService {
    void sendAppLaunch(zzn app) throws RemoteException;

    void sendData(Bundle data, zzn app) throws RemoteException;
}
