/*
 * Robolectric tests of the ad helpers: signal collection and the response counter in
 * AdSignalsProvider, event and bundle forwarding to an adapter's listener, the mobile data check
 * and worker thread names. The tests share the list seen, which Rec and the callbacks fill in call
 * order.
 */
package codepro;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.telephony.TelephonyManager;
import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.internal.ads.zzvc;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdTest {
    android.app.Application ctx = RuntimeEnvironment.getApplication();
    List<Object> seen = new ArrayList<>();

    @Test
    public void collectsEachSignalOnce() {
        AdSignalsProvider p = new AdSignalsProvider("pkg", new SignalConfig());
        AdSignal a = p.newAdSignal(AdType.BANNER, "u1"), b = p.newAdSignal(AdType.NATIVE, "u2");
        p.addSignal(a);
        p.addAllSignals(new HashSet<>(Arrays.asList(a, b)));
        // a is added twice but sits in the set only once, so two signals come back and the
        // callback receives both.
        Bundle s = p.collectSignals(ctx, seen::addAll);
        assertEquals(2, s.getParcelableArrayList("ads").size());
        assertEquals("pkg", s.getBundle("app").getString("pkg"));
        assertEquals(new HashSet<>(Arrays.asList(a, b)), new HashSet<>(seen));
        // The second collect finds nothing new: ads is empty and seen stays at two.
        assertTrue(p.collectSignals(ctx, seen::addAll).getParcelableArrayList("ads").isEmpty());
        assertEquals(2, seen.size());
    }

    /**
     * Reads the counter through a full collect and ignores the signals themselves.
     */
    int counter(AdSignalsProvider p) {
        return p.collectSignals(ctx, x -> {}).getBundle("app").getInt("counter");
    }

    @Test
    public void restoresCounterOnlyAfterShortPause() {
        SignalConfig c = new SignalConfig();
        AdSignalsProvider p = new AdSignalsProvider("pkg", c);
        // Before enable a response is not counted, so the counter is still -1.
        p.recordResponse(new zzvc(), 1);
        assertEquals(-1, counter(p));
        p.enable();
        p.recordResponse(new zzvc(), 2);
        p.recordResponse(new zzvc(), 3);
        p.onCollectionToggled(false);
        p.onCollectionToggled(true);
        // Two enabled responses give 1, and a quick turn off and back on restores that value.
        assertEquals(1, counter(p));
        p.onCollectionToggled(false);
        // Moving the pause time 60001 ms further back makes the pause count as long, so resuming
        // starts the counter again at -1.
        c.setLastPausedTime(c.getLastPausedTime() - 60001);
        p.onCollectionToggled(true);
        assertEquals(-1, counter(p));
    }

    class Rec implements AbstractAdViewAdapter.Listener {
        /**
         * Each event adds the adapter and then a marker, so seen holds pairs in call order.
         */
        void on(AbstractAdViewAdapter a, Object e) { seen.add(a); seen.add(e); }
        public void onAdFailedToLoad(AbstractAdViewAdapter a, int c) { on(a, c); }
        public void onAdLoaded(AbstractAdViewAdapter a) { on(a, "loaded"); }
        public void onAdStarted(AbstractAdViewAdapter a) { on(a, "started"); }
        public void onAdLeftApplication(AbstractAdViewAdapter a) { on(a, "left"); }
        public void onAdCompleted(AbstractAdViewAdapter a) { on(a, "completed"); }
        public void onAdClosed(AbstractAdViewAdapter a) { on(a, "closed"); }
        public void onAdOpened(AbstractAdViewAdapter a) { on(a, "opened"); }
        public void onRewarded(AbstractAdViewAdapter a, AdReward r) { on(a, r); }
        /**
         * Adds the bundle alone, with no adapter before it.
         */
        public void G(Bundle b) { seen.add(b); }
    }

    @Test
    public void forwardsEveryEventThenClearsOnClose() {
        AbstractAdViewAdapter ad = new AbstractAdViewAdapter() {};
        AbstractAdViewAdapter.zza(ad, new Rec());
        AdViewListenerAdapter l = new AdViewListenerAdapter(ad);
        AdReward r = new AdReward();
        l.onAdFailedToLoad(3); l.onAdLoaded(); l.onAdStarted(); l.onAdLeftApplication();
        l.onAdCompleted(); l.onAdOpened(); l.onRewarded(r); l.onAdClosed();
        // The failure code 3 is passed on unchanged, and close comes last.
        assertEquals(Arrays.asList(ad, 3, ad, "loaded", ad, "started", ad, "left", ad, "completed",
                ad, "opened", ad, r, ad, "closed"), seen);
        assertNull(AbstractAdViewAdapter.zza(ad));
    }

    @Test
    public void forwardsBundleOnlyWithBothParts() {
        Bundle b = new Bundle();
        AbstractAdViewAdapter noAd = new AbstractAdViewAdapter() {};
        AbstractAdViewAdapter.zza(noAd, new Rec());
        new AdViewBundleForwarder(noAd).sendAdBundle();
        // The instance initializer gives this adapter an Ad that holds b.
        AbstractAdViewAdapter both = new AbstractAdViewAdapter() {{ ad = new Ad(b); }};
        new AdViewBundleForwarder(both).sendAdBundle();
        // With only one of the two parts present, neither send reaches seen.
        assertTrue(seen.isEmpty());
        AbstractAdViewAdapter.zza(both, new Rec());
        new AdViewBundleForwarder(both).sendAdBundle();
        // The third send hands over exactly b, through Rec.G.
        assertEquals(Arrays.asList(b), seen);
    }

    @Test
    public void mobileDataNeedsPermission() {
        TelephonyManager tm = ctx.getSystemService(TelephonyManager.class);
        MobileDataChecker m = new MobileDataChecker();
        String perm = "android.permission.ACCESS_NETWORK_STATE";
        shadowOf(tm).setDataEnabled(true);
        shadowOf(ctx).grantPermissions(perm);
        // TRUE needs both mobile data on and the permission granted; turning off either one gives
        // FALSE.
        assertEquals(BooleanState.ENUM_TRUE, m.checkMobileDataState(ctx, tm));
        shadowOf(tm).setDataEnabled(false);
        assertEquals(BooleanState.ENUM_FALSE, m.checkMobileDataState(ctx, tm));
        shadowOf(tm).setDataEnabled(true);
        shadowOf(ctx).denyPermissions(perm);
        assertEquals(BooleanState.ENUM_FALSE, m.checkMobileDataState(ctx, tm));
    }

    @Test
    public void numbersWorkerThreads() {
        AdWorkerThreadFactory f = new AdWorkerThreadFactory(new AdTaskExecutors());
        // Each new thread takes the next number, starting at 1.
        assertEquals("AdWorker(SCION_TASK_EXECUTOR) #1", f.newThread(() -> {}).getName());
        assertEquals("AdWorker(SCION_TASK_EXECUTOR) #2", f.newThread(() -> {}).getName());
    }
}
