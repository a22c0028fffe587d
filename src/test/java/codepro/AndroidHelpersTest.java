/*
 * Robolectric tests of small Android helpers, driving the main looper by hand to check when posted
 * work runs. They cover delayed and handler-posted tasks, asset load recovery, lifecycle callback
 * registrars, and the two ways VsyncTimeSmoother turns a frame time into an output time.
 */
package codepro;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.LongUnaryOperator;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AndroidHelpersTest {
    @Test
    public void delayedRunnableRunsTaskAfterDelay() {
        int[] runs = {0};
        Handler main = new Handler(Looper.getMainLooper());
        // run only posts the task: 99 ms of idling is not enough, and the 100th ms runs it once.
        new DelayedRunnable(new DelayedTaskHost(main, () -> runs[0]++), 100).run();
        ShadowLooper.idleMainLooper(99, TimeUnit.MILLISECONDS);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(1, runs[0]);
    }

    @Test
    public void handlerExecutorRunsTaskLaterOnHandler() {
        int[] runs = {0};
        // execute posts the task instead of running it inline, so the count stays 0 until the
        // looper idles.
        new HandlerExecutor(null, new Handler(Looper.getMainLooper())).execute(() -> runs[0]++);
        assertEquals(0, runs[0]);
        ShadowLooper.idleMainLooper();
        assertEquals(1, runs[0]);
    }

    @Test
    public void recoveryLogsAndCompletesWithFallback() throws Exception {
        // The returned future is already done with the fallback, and the exception is logged under
        // the tag codepro.
        TaskFuture<?> f = new AssetLoadRecovery("fallback").recover(new Exception("x"));
        assertTrue(f.isDone());
        assertEquals("fallback", f.get());
        assertEquals("x", ShadowLog.getLogsForTag("codepro").get(0).throwable.getMessage());
    }

    @Test
    public void registrarsReportDestroyAndStop() {
        Activity a = new Activity();
        List<Object> calls = new ArrayList<>();
        // Proxy that stands in for the callbacks and records each method name with its activity
        // argument.
        ActivityLifecycleCallbacks cb = (ActivityLifecycleCallbacks) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {ActivityLifecycleCallbacks.class},
                (p, m, args) -> {
                    calls.addAll(Arrays.asList(m.getName(), args[0]));
                    return null;
                });
        new ActivityDestroyRegistrar(null, a).registerLifecycleCallbacks(cb);
        new ActivityStopper(null, a).registerLifecycleCallbacks(cb);
        // Each registrar calls its one callback right away with the given activity.
        assertEquals(Arrays.asList("onActivityDestroyed", a, "onActivityStopped", a), calls);
    }

    @Test
    public void smootherAveragesASteadyMillisecondInputAfterSixFrames() {
        VsyncTimeSmoother s = new VsyncTimeSmoother(-1);
        long base = 5_000_000_000L;
        for (int k = 0; k < 7; k++) {
            // Frames 0 to 6 are 16 ms apart on both clocks and come back unchanged.
            assertEquals(base + k * 16_000_000L, s.smoothTime(k * 16L, base + k * 16_000_000L));
        }
        // Two milliseconds of jitter on the system clock give way to the averaged input cadence.
        assertEquals(base + 112_000_000L, s.smoothTime(112, base + 114_000_000L));
    }

    @Test
    public void smootherSnapsToVsyncGridLessOffset() {
        VsyncTimeSmoother s = new VsyncTimeSmoother(60);
        long i = s.frameIntervalNanos, o = s.offsetNanos, v = 1_000_000_000L;
        LongUnaryOperator snap = t -> new VsyncTimeSmoother(60).smoothTime(0, t);
        // With no vsync sampled yet, the time passes through as given.
        assertEquals(v + 5, snap.applyAsLong(v + 5));
        // The sampler is shared with the smoothers that snap builds, so setting its time here
        // steers them too.
        s.vsyncSampler.vsyncTimeNs = v;
        try {
            // A time just past the third vsync after v snaps to that vsync less the offset; a time
            // 1000 ns before v snaps to v less the offset.
            assertEquals(v + 3 * i - o, snap.applyAsLong(v + 3 * i + 1000));
            assertEquals(v - o, snap.applyAsLong(v - 1000));
            // A tie goes to the earlier vsync.
            assertEquals(v - o, snap.applyAsLong(v + i / 2));
        } finally {
            // Reset so that other tests start with no sample.
            s.vsyncSampler.vsyncTimeNs = 0;
        }
    }
}
