/*
 * Holds a fixed set of enabled FeatureFlags and a separate background-handling switch, both set in
 * the constructor and read-only after it.
 */
package codepro;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

/**
 * Which measurement features are on, fixed when the config is made. A flag not given is off.
 */
public final class MeasurementConfig {
    /**
     * Independent of the flag set; it is stored and returned as given.
     */
    private final boolean backgroundHandlingDisabled;
    private final Set<FeatureFlags> enabledFlags = EnumSet.noneOf(FeatureFlags.class);

    public MeasurementConfig(boolean backgroundHandlingDisabled, FeatureFlags... enabledFlags) {
        this.backgroundHandlingDisabled = backgroundHandlingDisabled;
        // The varargs array is copied into the EnumSet, so changing that array later leaves the
        // config as it was; repeated flags count once, no flags at all leaves every feature off,
        // and a null element throws a NullPointerException.
        Collections.addAll(this.enabledFlags, enabledFlags);
    }

    public final boolean isEnabled(FeatureFlags flag) {
        return enabledFlags.contains(flag);
    }

    /**
     * Every app has the same flags, so appId does not change the answer.
     */
    public final boolean isEnabledForApp(String appId, FeatureFlags flag) {
        return isEnabled(flag);
    }

    public final boolean isBackgroundHandlingDisabled() {
        return backgroundHandlingDisabled;
    }
}
