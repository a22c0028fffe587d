/*
 * An abstract mobile-data check: a subclass reads the state from the Context and TelephonyManager
 * it is given and answers with a BooleanState.
 */
package codepro;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads whether mobile data is on.
 */
public abstract class DataStateChecker {
    public abstract BooleanState checkMobileDataState(Context context, TelephonyManager manager);
}
