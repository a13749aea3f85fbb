/*
 * Launches the main screen, prints its visible texts and checks the idle state: Connect button,
 * timer at zero, one hour remaining, app VPN off, not denied, a rewarded ad present and an Idle
 * state event logged.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The README's start command: prints what the main screen shows. */
public class StartTest extends AppTest {
    @Test
    public void mainScreenOpens() throws Exception {
        launch();
        System.out.println("Main screen: [" + text(R.id.btn_connect) + "] elapsed " + text(R.id.vpn_connect_time)
                + " | " + text(R.id.tv_remain_time) + " | App VPN: " + text(R.id.tv_app_vpn) + " | "
                + text(R.id.tv_vpnserver_name) + " " + text(R.id.vpn_pingdelay));
        assertEquals("Connect", text(R.id.btn_connect));
        assertEquals("00:00:00", text(R.id.vpn_connect_time));
        assertEquals("Remaining 01:00:00", text(R.id.tv_remain_time));
        assertEquals("off", text(R.id.tv_app_vpn));
        assertFalse(MainActivity.isDenied(activity));
        assertNotNull(MainActivity.getRewardedAd(activity));
        assertTrue(events().contains("v2_state_Idle"));
        // The test waits until Google init reports either outcome, so it passes whether init
        // succeeds or fails.
        waitFor(() -> events().contains("v2_google_init_fail") || events().contains("v2_google_init_success"));
    }
}
