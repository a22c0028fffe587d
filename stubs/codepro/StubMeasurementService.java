// A plain stand-in for the measurement service of Google Play services, which is not rebuilt. It
// keeps what it is sent, in order.
package codepro;

import android.os.Bundle;

import com.google.android.gms.measurement.internal.zzn;

import java.util.ArrayList;
import java.util.List;

public class StubMeasurementService implements MeasurementService {
    public final List<zzn> launches = new ArrayList<>();
    public final List<Bundle> data = new ArrayList<>();

    @Override
    public void sendAppLaunch(zzn app) {
        launches.add(app);
    }

    @Override
    public void sendData(Bundle data, zzn app) {
        this.data.add(data);
    }
}
