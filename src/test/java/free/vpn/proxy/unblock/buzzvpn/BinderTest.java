/*
 * Checks the AIDL service and callback interfaces across a simulated process boundary. Each stub
 * is wrapped in a plain Binder, so asInterface returns proxies that marshal calls into parcels.
 * The test covers the idle state, the states reported after a start with no server, ServiceData
 * values and null, and traffic updates stopping after detach and unregister.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService;
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback;
import free.vpn.proxy.unblock.buzzvpn.aidl.ServiceData;
import free.vpn.proxy.unblock.buzzvpn.core.bg.ProxyVpnService;
import free.vpn.proxy.unblock.buzzvpn.core.bg.VpnState;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** State, profile name and traffic cross the binder as parcels, both ways. */
public class BinderTest extends AppTest {
    /** A binder as seen from another process: no local interface, so asInterface gives the marshalling Proxy. */
    private static IBinder remote(IBinder target) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Forwards the raw parcels to the real stub, so both the marshalling and the
                // unmarshalling code run.
                return target.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void stubAndProxyRoundTrip() throws Exception {
        List<String> states = new ArrayList<>();
        List<ServiceData> traffic = new ArrayList<>();
        IShadowsocksServiceCallback.Stub callback = new IShadowsocksServiceCallback.Stub() {
            @Override
            public void onHeartbeat(long profileId) {
            }

            @Override
            public void onStateChanged(int state, String msg, String profileName) {
                // Records each state as its VpnState name and message, e.g. "Connecting:null".
                states.add(VpnState.values()[state] + ":" + msg);
            }

            @Override
            public void onTrafficUpdated(long profileId, ServiceData stats) {
                traffic.add(stats);
            }
        };
        IShadowsocksServiceCallback callbackProxy = IShadowsocksServiceCallback.Stub.asInterface(remote(callback));
        IShadowsocksService serviceProxy = IShadowsocksService.Stub.asInterface(
                remote(service.get().onBind(new Intent(ProxyVpnService.ACTION_BIND))));

        assertEquals(VpnState.Idle.ordinal(), serviceProxy.getState());
        // Nothing has connected yet, so there is no service info.
        assertNull(serviceProxy.getServiceInfo());
        serviceProxy.registerCallback(callbackProxy);
        // No server is selected in this test, so the start ends in Stopped with "No server
        // selected".
        service.withIntent(new Intent(app, ProxyVpnService.class)).startCommand(0, 1);
        waitFor(() -> states.size() == 2);
        assertEquals("[Connecting:null, Stopped:No server selected]", states.toString());

        ServiceData sent = new ServiceData();
        sent.txTotal = 7;
        sent.rxRate = 3;
        callbackProxy.onTrafficUpdated(1, sent);
        // A null ServiceData crosses the binder and arrives as null.
        callbackProxy.onTrafficUpdated(1, null);
        assertEquals(7, traffic.get(0).txTotal);
        assertEquals(3, traffic.get(0).rxRate);
        assertNull(traffic.get(1));

        // After this registration and 100 ms of main-looper time, exactly one more traffic update
        // arrives, bringing the count to 3.
        serviceProxy.registerCallbackWithId(callbackProxy, 100);
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(3, traffic.size());
        serviceProxy.detachCallback(callbackProxy);
        serviceProxy.unregisterCallback(callbackProxy);
        // Once the callback is detached and unregistered, 300 ms more bring no further update.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, traffic.size());
    }
}
