/*
 * Holds one ad request's format, provider, key and ad unit id, and turns them into a Bundle so the
 * request can be passed as a Parcelable.
 */
package codepro;

import android.os.Bundle;
import android.os.Parcelable;

/**
 * The signals of one ad request, queued on the provider that made it.
 */
public final class AdSignal {
    private final AdType adFormat;
    private final AdSignalsProvider provider;
    private final String key;
    private final String adUnitId;

    public AdSignal(AdType adFormat, AdSignalsProvider provider, String key, String adUnitId) {
        this.adFormat = adFormat;
        this.provider = provider;
        this.key = key;
        this.adUnitId = adUnitId;
    }

    /**
     * Writes the format by its enum name, such as "BANNER", beside key and ad_unit_id; the
     * provider is not put in the bundle, and a null adFormat makes name() throw a
     * NullPointerException.
     */
    public final Parcelable toParcelable() {
        Bundle bundle = new Bundle();
        bundle.putString("format", this.adFormat.name());
        bundle.putString("key", this.key);
        bundle.putString("ad_unit_id", this.adUnitId);
        return bundle;
    }
}
