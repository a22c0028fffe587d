/*
 * Builds the app part of the ad signals. While enabled, recordResponse moves counter on and keeps
 * the response time. toBundle copies the counter, that time, the package and the shared
 * SignalConfig's last pause time into a new Bundle. While disabled, responses change nothing.
 */
package codepro;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzvc;

/**
 * The app part of the ad signals. While enabled, each recorded response moves the counter on and
 * keeps its time; the counter is -1 until the first one.
 */
public final class SignalBundler {
    /**
     * Starts at -1, so two responses while enabled leave it at 1.
     */
    public int counter = -1;
    private final String pkg;
    private final SignalConfig config;
    private boolean enabled;
    private long lastResponseTime = -1;

    public SignalBundler(String pkg, SignalConfig config) {
        this.pkg = pkg;
        this.config = config;
    }

    public final void enable() {
        this.enabled = true;
    }

    public final void disable() {
        this.enabled = false;
    }

    public final void recordResponse(zzvc request, long time) {
        if (this.enabled) {
            this.counter++;
            this.lastResponseTime = time;
        }
    }

    /**
     * Reads every value at call time, so each call reflects the state of the moment; key is stored
     * as given under "key".
     */
    public final Bundle toBundle(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putString("pkg", this.pkg);
        bundle.putInt("counter", this.counter);
        bundle.putLong("last_response", this.lastResponseTime);
        bundle.putLong("last_paused", this.config.getLastPausedTime());
        return bundle;
    }
}
