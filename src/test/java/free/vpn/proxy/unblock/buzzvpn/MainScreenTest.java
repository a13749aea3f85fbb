/*
 * Checks the main screen: the selected server's country and latency labels, the two-tap back exit
 * with its two-second window, and the refusal to connect in a forbidden region. ConnectTest also
 * uses addServer to add servers from test config data.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;
import free.vpn.proxy.unblock.buzzvpn.core.Buzz;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import java.time.Duration;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MainScreenTest extends AppTest {
    /** Adds one server from a test's own config data and returns its id. */
    static long addServer(String host, int port) throws Exception {
        // Country code DE is shown as Germany; the port is a string, as in config data.
        JSONObject server = new JSONObject().put("host", host).put("port", String.valueOf(port)).put("pwd", "secret").put("country", "DE");
        new Buzz().addServers(new JSONArray().put(server), "aes-256-gcm");
        // Repeats the id rule of addServers: the CRC32 of the host followed by the port.
        return Buzz.Companion.crc32Of(host + port);
    }

    @Test
    public void showsSelectedServerAndFollowsItsLatency() throws Exception {
        long id = addServer("localhost", 8388);
        AppSettings.INSTANCE.getDataStore().putLong("latency_" + id, 42);
        launch();
        assertEquals("Server: Germany", text(R.id.tv_vpnserver_name));
        assertEquals("42ms", text(R.id.vpn_pingdelay));

        AppSettings.INSTANCE.getDataStore().putLong("latency_" + id, 57);
        // A write for another server id must not change the label; idle runs the posted change
        // notifications.
        AppSettings.INSTANCE.getDataStore().putLong("latency_1", 99);
        idle();
        assertEquals("57ms", text(R.id.vpn_pingdelay));
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        launch();
        activity.onBackPressed();
        assertEquals("Tap again to exit", ShadowToast.getTextOfLatestToast());
        // After 2001 ms the first tap has expired, so the next tap counts as a first tap again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deniedRegionRefusesConnect() {
        // A forbidden list of "us" matches the country in this test environment, so connecting
        // shows the deny dialog and sends no start request.
        AnalyticsHolder.AppConfig.saveForbidden(new JSONArray().put("us"));
        launch();
        activity.findViewById(R.id.btn_connect).performClick();
        assertEquals(activity.getString(R.string.label_deny),
                latestDialogMessage());
        assertNull(nextServiceStart());
    }
}
