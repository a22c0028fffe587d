/*
 * Forwards each ad event it receives to the object returned by AbstractAdViewAdapter.zza for the
 * wrapped adapter, passing that adapter as the first argument. Each callback looks that target up
 * again at call time rather than caching it. onAdClosed also calls zza(adapter, null) after it
 * forwards the event.
 */
package codepro;

import com.google.ads.mediation.AbstractAdViewAdapter;

public final class AdViewListenerAdapter implements AdEventListener {
    public final AbstractAdViewAdapter adapter;

    public AdViewListenerAdapter(AbstractAdViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        // The error code is passed through unchanged, with no mapping or filtering here.
        AbstractAdViewAdapter.zza(this.adapter).onAdFailedToLoad(this.adapter, errorCode);
    }

    @Override
    public final void onAdLoaded() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLoaded(this.adapter);
    }

    @Override
    public final void onAdStarted() {
        AbstractAdViewAdapter.zza(this.adapter).onAdStarted(this.adapter);
    }

    @Override
    public final void onAdLeftApplication() {
        AbstractAdViewAdapter.zza(this.adapter).onAdLeftApplication(this.adapter);
    }

    @Override
    public final void onAdCompleted() {
        AbstractAdViewAdapter.zza(this.adapter).onAdCompleted(this.adapter);
    }

    @Override
    public final void onAdClosed() {
        AbstractAdViewAdapter.zza(this.adapter).onAdClosed(this.adapter);
        // the adapter no longer forwards events once the ad is closed
        AbstractAdViewAdapter.zza(this.adapter, null);
    }

    @Override
    public final void onAdOpened() {
        AbstractAdViewAdapter.zza(this.adapter).onAdOpened(this.adapter);
    }

    @Override
    public final void onRewarded(AdReward reward) {
        AbstractAdViewAdapter.zza(this.adapter).onRewarded(this.adapter, reward);
    }
}
