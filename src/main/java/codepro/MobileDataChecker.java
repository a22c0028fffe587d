/*
 * Reports whether mobile data is on using TelephonyManager.isDataEnabled, available from Android
 * O; without the network-state permission it answers false without asking the manager.
 */
package codepro;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

@TargetApi(Build.VERSION_CODES.O)
public class MobileDataChecker extends DataStateChecker {
    @Override
    public final BooleanState checkMobileDataState(Context context, TelephonyManager manager) {
        AdServices.getUtilities();
        if (DeviceUtils.hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return manager.isDataEnabled() ? BooleanState.ENUM_TRUE : BooleanState.ENUM_FALSE;
        }
        return BooleanState.ENUM_FALSE;
    }
}
