// A plain stand-in for the ads SDK's AbstractAdViewAdapter, not rebuilt.
package com.google.ads.mediation;

import android.os.Bundle;

import codepro.AdReward;

public abstract class AbstractAdViewAdapter {
    private Listener listener;
    protected Ad ad;

    public static Listener zza(AbstractAdViewAdapter adapter) {
        return adapter.listener;
    }

    public static void zza(AbstractAdViewAdapter adapter, Listener listener) {
        adapter.listener = listener;
    }

    public static Ad zzb(AbstractAdViewAdapter adapter) {
        return adapter.ad;
    }

    /** The mediation listener that the adapter's events go to. */
    public interface Listener {
        void onAdFailedToLoad(AbstractAdViewAdapter adapter, int errorCode);

        void onAdLoaded(AbstractAdViewAdapter adapter);

        void onAdStarted(AbstractAdViewAdapter adapter);

        void onAdLeftApplication(AbstractAdViewAdapter adapter);

        void onAdCompleted(AbstractAdViewAdapter adapter);

        void onAdClosed(AbstractAdViewAdapter adapter);

        void onAdOpened(AbstractAdViewAdapter adapter);

        void onRewarded(AbstractAdViewAdapter adapter, AdReward reward);

        void G(Bundle bundle);
    }

    /** The ad and its bundle. */
    public static class Ad {
        private final Bundle bundle;

        public Ad(Bundle bundle) {
            this.bundle = bundle;
        }

        public Bundle a() {
            return this.bundle;
        }
    }
}
