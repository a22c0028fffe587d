/*
 * Robolectric tests of measurement scheduling, app launch reporting and settings aggregation. A
 * static now stands behind every host's Clock and the tests move it by hand, while idle advances
 * the main looper. The background flag and the scheduled flag are read from the measurement
 * preferences file. tearDown resets now and the Experiments switch, because both are static and
 * would otherwise leak into the next test.
 */
package codepro;

import static codepro.FeatureFlags.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;
import com.google.android.gms.measurement.internal.zzn;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MeasurementTest {
    SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("measurement", 0);
    static long now = 1000;

    /**
     * noBackground and the feature flags go into the MeasurementConfig, and the clock always reads
     * now.
     */
    static SchedulerHost host(boolean noBackground, FeatureFlags... flags) {
        return new SchedulerHost(RuntimeEnvironment.getApplication(), new MeasurementConfig(noBackground, flags),
                new Clock() { @Override public long currentTimeMillis() { return now; } });
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @After
    public void tearDown() {
        Experiments.setActive(false);
        now = 1000;
    }

    @Test
    public void scheduledTaskLogsBackgroundEventWithEngagementAndLastScreen() {
        SchedulerHost host = host(false, SCHEDULED_TASK, ENGAGEMENT_TIME_PARAM, TRACK_BACKGROUND_STATE);
        ActivityController<Activity> screen = Robolectric.buildActivity(Activity.class).setup().pause();
        Activity activity = screen.get();
        new TaskScheduler(host).scheduleTask(6000);
        // The work runs 2000 ms after scheduling whatever the argument: nothing at 1999 ms, the
        // event at 2000 ms.
        idle(1999);
        assertTrue(host.getEventLogger().events.isEmpty());
        idle(1);
        EventLogger.Event e = host.getEventLogger().events.get(0);
        // The event carries the time the clock showed, 1000, because now did not move.
        assertEquals("auto/_ab/1000", e.origin + "/" + e.name + "/" + e.time);
        // Engagement is the scheduled value less the last resume time: 6000 − 1000 = 5000.
        assertEquals(5000, e.params.getLong("_et"));
        // Names the screen that was last in front.
        assertEquals(activity.getClass().getName(), e.params.getString("_sc"));
        assertTrue(prefs.getBoolean("in_background", false));

        // Back on the screen at 8000 and in the background again at 9000: the time since the resume.
        now = 8000;
        screen.resume().pause();
        now = 9000;
        new TaskScheduler(host).scheduleTask(16000);
        idle(2000);
        // 16000 − 8000 = 8000.
        assertEquals(8000, host.getEventLogger().events.get(1).params.getLong("_et"));
    }

    @Test
    public void bundleEmptyWhenBackgroundHandlingDisabledOrEngagementFlagOff() {
        for (SchedulerHost host : Arrays.asList(host(true, SCHEDULED_TASK, ENGAGEMENT_TIME_PARAM),
                host(false, SCHEDULED_TASK))) {
            new TaskScheduler(host).scheduleTask(6000);
            idle(2000);
            // The event is still logged, only without parameters, and in_background is never
            // written.
            assertTrue(host.getEventLogger().events.get(0).params.isEmpty());
        }
        assertFalse(prefs.contains("in_background"));
    }

    @Test
    public void cancelTaskRemovesPostAndClearsFlagAlsoWithSchedulingOff() {
        for (SchedulerHost host : Arrays.asList(host(false, SCHEDULED_TASK, CLEAR_SCHEDULED_FLAG),
                host(false, CLEAR_SCHEDULED_FLAG))) {
            // Set beforehand so the test can see the flag cleared.
            host.getPreferences().scheduledFlag.set(true);
            TaskScheduler scheduler = new TaskScheduler(host);
            scheduler.scheduleTask(6000);
            scheduler.cancelTask();
            idle(2000);
            // In both hosts no event arrives within 2000 ms, and the flag ends up false.
            assertTrue(host.getEventLogger().events.isEmpty());
            assertFalse(prefs.getBoolean("scheduled_flag", true));
        }
    }

    @Test
    public void appLaunchSendsLaunchAndQueuedData() {
        StubMeasurementService service = new StubMeasurementService();
        MeasurementServiceClient client = new MeasurementServiceClient(service);
        Bundle queued = new Bundle();
        client.getLocalStore().add(queued);
        zzn app = new zzn("app");
        // Running the task sends the launch first, then every bundle queued in the local store.
        new AppLaunchTask(client, app).run();
        assertEquals(Arrays.asList(app), service.launches);
        assertEquals(Arrays.asList(queued), service.data);
    }

    @Test
    public void appLaunchErrorsAreLogged() {
        // A client with no service logs that the queued data is discarded.
        new AppLaunchTask(new MeasurementServiceClient(null), new zzn("app")).run();
        MeasurementServiceClient client = new MeasurementServiceClient(new MeasurementService() {
            @Override public void sendAppLaunch(zzn app) throws RemoteException { throw new RemoteException("down"); }
            @Override public void sendData(Bundle data, zzn app) { fail(); }
        });
        client.getLocalStore().add(new Bundle());
        // A failing launch is logged together with the exception; sendData is never reached and
        // lastServiceCall stays 0.
        new AppLaunchTask(client, new zzn("app")).run();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Measurement");
        assertEquals("Discarding data. Failed to send app launch", logs.get(0).msg);
        assertEquals("Failed to send app launch to the service: android.os.RemoteException: down", logs.get(1).msg);
        assertEquals(0, client.lastServiceCall);
    }

    static EventCheckInfo info(int i, Long ts, Long hist, boolean clear, boolean clearDedup) {
        // The index doubles as the two booleans: the first is true only for index 1, the second
        // only for index 2.
        return new EventCheckInfo(i, i == 1, i == 2, ts, hist, clear, clearDedup);
    }

    @Test
    public void toProtoGivesFlagsOverridesLatestSecondsAndSortedOrClearedHistory() {
        MeasurementAggregator agg = new MeasurementAggregator(host(false), "app");
        // Index 1 gets four times in milliseconds, given out of order.
        for (long ms : new long[] {5000, 1700, 1999, 3000}) {
            agg.update(info(1, ms, ms, false, false));
        }
        agg.update(info(2, null, 4000L, false, false));
        agg.update(info(2, null, 9000L, true, false));
        SessionSettings s = agg.toProto(7).currentSettings;
        assertEquals(Arrays.asList(2L), s.flags);
        assertEquals(Arrays.asList(4L), s.overrides);
        // Only the latest time is kept, in whole seconds: 5000 ms gives 5.
        assertEquals(5, s.timestamps.get(0).timestamp);
        assertEquals(1, s.timestamps.size());
        // History is sorted and truncated to seconds: 1700 and 1999 both give 1, followed by 3 and
        // 5.
        assertEquals(Arrays.asList(1L, 1L, 3L, 5L), s.history.get(0).timestamps);
        // The update with the clear switch set drops the earlier 4000, leaving 9.
        assertEquals(Arrays.asList(9L), s.history.get(1).timestamps);

        // A later update leaves an earlier export as it was.
        agg.update(info(2, null, 8000L, true, false));
        agg.toProto(8);
        // s is not touched by the later update, so it still holds 9.
        assertEquals(Arrays.asList(9L), s.history.get(1).timestamps);
    }

    static List<Long> history(boolean switchOn, FeatureFlags... flags) {
        Experiments.setActive(switchOn);
        MeasurementAggregator agg = new MeasurementAggregator(host(false, flags), "app");
        agg.update(info(0, null, 3000L, false, false));
        agg.update(info(0, null, 1700L, false, false));
        agg.update(info(0, null, 1999L, false, false));
        // The fourth update sets the second clear switch.
        agg.update(info(0, null, 3500L, false, true));
        return agg.toProto(0).currentSettings.history.get(0).timestamps;
    }

    @Test
    public void historyDeduplicatedOnlyWhenSwitchAndFlagAreOn() {
        // With both the switch and the flag on, only the last update's 3 remains. Otherwise all
        // four stay, sorted: 1700, 1999, 3000 and 3500 ms give 1, 1, 3, 3.
        assertEquals(Arrays.asList(3L), history(true, DEDUPLICATE_HISTORY));
        assertEquals(Arrays.asList(1L, 1L, 3L, 3L), history(true));
        assertEquals(Arrays.asList(1L, 1L, 3L, 3L), history(false, DEDUPLICATE_HISTORY));
    }
}
