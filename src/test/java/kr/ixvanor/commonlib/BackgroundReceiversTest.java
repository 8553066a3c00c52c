/*
 * Checks the manifest's receivers through Robolectric's alarm, broadcast and connectivity shadows.
 * Starting the app arms one repeating pulse alarm, and firing it makes the app broadcast
 * PULSE_RELAY. Boot re-arms a cancelled alarm. The install referrer is saved under PREF_PID and
 * logged on the server. alarms and sent read the shadow state, and sent scans every broadcast the
 * application has sent during the test.
 */
package kr.ixvanor.commonlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import kr.ixvanor.AppTestBase;

/**
 * Job 25: the manifest's receivers: the pulse alarm (armed at start, fired, re-armed at boot,
 * cancelled), the install referrer, and connectivity changes.
 */
public class BackgroundReceiversTest extends AppTestBase {

    /**
     * The broadcast action the app sends when a pulse is relayed; sent() looks for it.
     */
    static final String PULSE_RELAY = "talkntalkkr.ixvanor.pulse_push_server";

    @Test
    public void startArmsPulseAlarmAndReferrerIsLogged() throws Exception {
        startApp();
        Application app = RuntimeEnvironment.getApplication();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        // 7 * 60 * 1000 = 420,000 ms, so the pulse repeats every seven minutes on the elapsed-time
        // wakeup clock.
        assertEquals(7 * 60 * 1000, alarms.get(0).getIntervalMs());
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarms.get(0).getType());

        alarms().fireAlarm(alarms.get(0));
        idleFor(100);
        assertTrue(sent(PULSE_RELAY));

        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=friend"));
        // The referrer is handled off the main flow, so the test waits until PREF_PID is filled,
        // then checks the newest server log entry.
        idleUntil(() -> !new PrefManager(app).getString("PREF_PID", "").isEmpty());
        assertEquals("utm_source=friend", new PrefManager(app).getString("PREF_PID", ""));
        List<JSONObject> logs = server.data().getLogs("installReferrerLog.php");
        assertEquals("utm_source=friend", logs.get(logs.size() - 1).getString("pid"));
    }

    /** Boot re-arms a cancelled alarm; a pulse for another package is not relayed; a failed referrer log is not kept. */
    @Test
    public void receiversKeepToTheirRules() {
        Application app = RuntimeEnvironment.getApplication();
        // The alarm is armed with 15 and then cancelled. Boot then arms it at seven minutes, not
        // 15, so the boot path uses its own interval.
        AlarmScheduler.scheduleRepeatingPulse(app, 15);
        AlarmScheduler.cancelPulse(app);
        assertTrue(alarms().getScheduledAlarms().isEmpty());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idleFor(100);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(7 * 60 * 1000, alarms().getScheduledAlarms().get(0).getIntervalMs());

        // The DATA extra names another package, so no relay broadcast may follow.
        app.sendBroadcast(new Intent("common.pulse.Action").putExtra("DATA", "com.other.app"));
        idleFor(100);
        assertFalse(sent(PULSE_RELAY));

        // With the server stopped the referrer log fails, and after 1 s PREF_PID is still empty,
        // so the value is saved only after a successful log.
        server.stop();
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", "utm_source=lost"));
        idleFor(1000);
        assertEquals("", new PrefManager(app).getString("PREF_PID", ""));
    }

    /** ConnReceiver takes connectivity changes with a network and with none. */
    @Test
    public void connectivityChangesAreHandled() {
        Application app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // First confirms that ConnReceiver is registered for the connectivity action, so the
        // broadcasts below reach it.
        assertTrue(shadowOf(app).getReceiversForIntent(change).stream().anyMatch(r -> r instanceof ConnReceiver));

        // There are no assertions after this point: the test passes when ConnReceiver takes both
        // no network and Wi-Fi without throwing.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(change);
        idleFor(50);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The factory takes no type name, so the field is set directly to give the network a Wi-Fi
        // name.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(cm).setActiveNetworkInfo(wifi);
        app.sendBroadcast(change);
        idleFor(50);
    }

    static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    static boolean sent(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(intent -> action.equals(intent.getAction()));
    }
}
