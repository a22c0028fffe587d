/*
 * Gathers ad signals and hands them out in batches: addSignal and addAllSignals queue signals
 * under a lock, and collectSignals drains that queue and packs it, together with the
 * SignalBundler's app bundle, into one Bundle. enable, disable and recordResponse pass through to
 * the SignalBundler while holding the same lock. onCollectionToggled saves the bundler's counter
 * and pause time on disable. On enable it either restores that counter or resets it to -1 when the
 * pause has lasted longer than the configured restore timeout.
 */
package codepro;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.ads.zzvc;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class AdSignalsProvider implements CollectionToggleListener {
    private final SignalBundler signalBundler;
    private final DeviceInfo deviceInfo;
    private final SignalConfig config;
    /**
     * Guards pendingSignals and the enable, disable and recordResponse calls on signalBundler.
     */
    private final Object lock;
    private final HashSet<AdSignal> pendingSignals;
    private final HashSet<SlotSignals> pendingSlots;

    public AdSignalsProvider(String pkg, SignalConfig config) {
        this.lock = new Object();
        this.pendingSignals = new HashSet<>();
        this.pendingSlots = new HashSet<>();
        this.signalBundler = new SignalBundler(pkg, config);
        this.config = config;
        this.deviceInfo = new DeviceInfo();
    }

    @Override
    public final void onCollectionToggled(boolean enabled) {
        long currentTimeMillis = AdServices.getClock().currentTimeMillis();
        if (enabled) {
            // Example: paused at 1000 ms and resumed at 5000 ms with a timeout of 3000 gives 4000
            // > 3000, so the counter resets to -1; resuming at 3500 gives 2500 and the saved
            // counter comes back.
            if (currentTimeMillis - this.config.getLastPausedTime() > ConfigRegistry.getInstance().getValue(ConfigFlags.RESTORE_TIMEOUT).longValue()) {
                this.signalBundler.counter = -1;
            } else {
                this.signalBundler.counter = this.config.getSavedCounter();
            }
        } else {
            this.config.setLastPausedTime(currentTimeMillis);
            this.config.setSavedCounter(this.signalBundler.counter);
        }
    }

    public final void enable() {
        synchronized (this.lock) {
            this.signalBundler.enable();
        }
    }

    public final void disable() {
        synchronized (this.lock) {
            this.signalBundler.disable();
        }
    }

    public final Bundle collectSignals(Context context, SignalsCallback callback) {
        HashSet<AdSignal> adSignals = new HashSet<>();
        synchronized (this.lock) {
            // Copies and clears the queue in one locked step, so a signal added during the rest of
            // this call is kept for the next collection instead of being lost or sent twice.
            adSignals.addAll(this.pendingSignals);
            this.pendingSignals.clear();
        }
        Bundle signals = new Bundle();
        signals.putBundle("app", this.signalBundler.toBundle(context, this.deviceInfo.appBundleKey()));
        Bundle bundle = new Bundle();
        // pendingSlots is never filled by this class
        Iterator<SlotSignals> it = this.pendingSlots.iterator();
        if (it.hasNext()) {
            it.next();
            throw new NoSuchMethodError();
        }
        signals.putBundle("slots", bundle);
        ArrayList ads = new ArrayList<>();
        for (AdSignal s : adSignals) {
            ads.add(s.toParcelable());
        }
        signals.putParcelableArrayList("ads", ads);
        // The callback gets the same drained set whose parcelables went into "ads".
        callback.onSignalsCollected(adSignals);
        return signals;
    }

    public final AdSignal newAdSignal(AdType adFormat, String adUnitId) {
        return new AdSignal(adFormat, this, this.deviceInfo.adSignalKey(), adUnitId);
    }

    public final void recordResponse(zzvc request, long time) {
        synchronized (this.lock) {
            this.signalBundler.recordResponse(request, time);
        }
    }

    /**
     * Add an {@link AdSignal} to the list of signals that are to be collected the next time when
     * {@link AdSignalsProvider#collectSignals(Context, SignalsCallback)} is called.
     */
    public final void addSignal(AdSignal signal) {
        synchronized (this.lock) {
            this.pendingSignals.add(signal);
        }
    }

    public final void addAllSignals(HashSet<AdSignal> signals) {
        synchronized (this.lock) {
            this.pendingSignals.addAll(signals);
        }
    }
}
