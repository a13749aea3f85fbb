/*
 * Connects and disconnects through the main screen against a real loopback socket. A server entry
 * points at a local ServerSocket, VPN consent counts as already granted, and the service's start
 * and stop requests are delivered by hand. The tests check the button text, disallowed apps,
 * stored latency, the session clock and remaining time, stops when the main screen is destroyed or
 * the limit is hit, the VIP exemption and an unreachable server.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService;
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback;
import free.vpn.proxy.unblock.buzzvpn.aidl.ServiceData;
import free.vpn.proxy.unblock.buzzvpn.core.bg.ProxyVpnService;
import free.vpn.proxy.unblock.buzzvpn.core.bg.VpnState;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;
import free.vpn.proxy.unblock.buzzvpn.shadows.ShadowVpnServiceBuilder;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowVpnService;

/** Connect, disconnect and the service binder. */
public class ConnectTest extends AppTest {
    /**
     * The listening socket lets connection attempts to the server succeed; port 0 lets the system
     * pick a free port.
     */
    private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());

    /**
     * Declared only because the field initializer can throw IOException.
     */
    public ConnectTest() throws Exception {
    }

    @After
    public void closeServer() throws Exception {
        server.close();
    }

    private long connect() throws Exception {
        long id = MainScreenTest.addServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        // A null prepare result means VPN permission is already held, so no consent screen is
        // started.
        ShadowVpnService.setPrepareResult(null);
        launch();
        clickConnect();
        waitFor(() -> activity.getState() == VpnState.Connected);
        return id;
    }

    private void clickConnect() {
        activity.findViewById(R.id.btn_connect).performClick();
        // The click only records a start request; delivering it makes the service act.
        deliverServiceStarts();
    }

    @Test
    public void connectReachesConnected() throws Exception {
        // The shadow's disallowed list is reached statically, so it is emptied first.
        ShadowVpnServiceBuilder.getDisallowed().clear();
        AppSettings.INSTANCE.setPerAppMode(true);
        AppSettings.INSTANCE.setBypassMode(true);
        AppSettings.INSTANCE.setAppList("com.example.alpha\ncom.example.beta");
        long id = connect();
        assertEquals("Connected", text(R.id.btn_connect));
        // In bypass mode the listed apps are excluded from the VPN, in list order.
        assertEquals(List.of("com.example.alpha", "com.example.beta"), ShadowVpnServiceBuilder.getDisallowed());
        assertNotNull(AppSettings.INSTANCE.getDataStore().getLong("latency_" + id));
        waitFor(() -> text(R.id.vpn_connect_time).equals("00:00:01"));
        // One elapsed second against the default 3600-second limit leaves 3599 seconds, shown as
        // 00:59:59.
        assertEquals("Remaining 00:59:59", text(R.id.tv_remain_time));
        assertEquals(Long.valueOf(1), AppSettings.INSTANCE.getElapsedSeconds());
    }

    @Test
    public void connectAgainDisconnects() throws Exception {
        connect();
        clickConnect();
        // A second click while connected stops the VPN, and the state is Stopped right after
        // delivery.
        assertEquals(VpnState.Stopped, activity.getState());
        assertEquals("Connect", text(R.id.btn_connect));
    }

    @Test
    public void leavingMainScreenStopsVpn() throws Exception {
        connect();
        controller.pause().stop().destroy();
        controller = null;
        // Destroying the main screen sends ACTION_STOP to the service.
        assertEquals(ProxyVpnService.ACTION_STOP, nextServiceStart().getAction());
    }

    @Test
    public void usedUpFreeTimeShowsTimeOut() {
        // Elapsed time equal to the 3600-second limit counts as used up: a dialog shows and no
        // start request is sent.
        AppSettings.INSTANCE.setElapsedSeconds(3600L);
        launch();
        activity.findViewById(R.id.btn_connect).performClick();
        assertEquals(activity.getString(R.string.label_free_time_out),
                latestDialogMessage());
        assertNull(nextServiceStart());
    }

    @Test
    public void limitStopsVpnUnlessVip() throws Exception {
        // With a 1-second limit the app sends a stop request, which acts only once delivered, so
        // delivery runs inside the poll.
        AppSettings.INSTANCE.setTimeLimit(1L);
        connect();
        waitFor(() -> {
            deliverServiceStarts();
            return activity.getState() == VpnState.Stopped;
        });
        assertEquals("Connect", text(R.id.btn_connect));

        AppSettings.INSTANCE.setVip(true);
        clickConnect();
        waitFor(() -> activity.getState() == VpnState.Connected);
        // As VIP the counter passes the 1-second limit, and 200 ms later still no stop request has
        // been sent.
        waitFor(() -> AppSettings.INSTANCE.getElapsedSeconds() == 2L);
        Thread.sleep(200);
        assertNull(nextServiceStart());
    }

    @Test
    public void unreachableServerEndsStopped() throws Exception {
        // Closing the socket first leaves the port refusing connections.
        server.close();
        MainScreenTest.addServer(server.getInetAddress().getHostAddress(), server.getLocalPort());
        ShadowVpnService.setPrepareResult(null);
        launch();
        String[] message = new String[1];
        // Registers directly on the service binder to capture the message sent with the latest
        // state change.
        IShadowsocksService.Stub.asInterface(service.get().onBind(new Intent(ProxyVpnService.ACTION_BIND)))
                .registerCallback(new Callback() {
                    @Override
                    public void onStateChanged(int state, String msg, String profileName) {
                        message[0] = msg;
                    }
                });
        clickConnect();
        waitFor(() -> activity.getState() == VpnState.Stopped);
        assertEquals("Connect", text(R.id.btn_connect));
        assertNotNull(message[0]);
    }

    /**
     * No-op callback that tests subclass to watch single events.
     */
    private static class Callback extends IShadowsocksServiceCallback.Stub {
        @Override
        public void onHeartbeat(long profileId) {
        }

        @Override
        public void onStateChanged(int state, String msg, String profileName) {
        }

        @Override
        public void onTrafficUpdated(long profileId, ServiceData stats) {
        }
    }
}
