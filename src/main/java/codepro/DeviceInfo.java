/*
 * Makes key strings from random UUIDs.
 */
package codepro;

import java.util.UUID;

/**
 * Keys for the signals: one fixed key for the app bundle, a new one for each ad signal.
 */
public final class DeviceInfo {
    /**
     * Generated once per instance, so appBundleKey returns the same string on every call, while
     * adSignalKey makes a new one each time.
     */
    private final String appKey = UUID.randomUUID().toString();

    public final String appBundleKey() {
        return this.appKey;
    }

    public final String adSignalKey() {
        return UUID.randomUUID().toString();
    }
}
