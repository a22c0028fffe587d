// A plain stand-in for zzn of Google Play services (the app's metadata sent to the measurement
// service), which is not rebuilt. It holds only the app id.
package com.google.android.gms.measurement.internal;

public final class zzn {
    public final String appId;

    public zzn(String appId) {
        this.appId = appId;
    }
}
