/*
 * Base for the Robolectric tests. Before each test it creates ProxyVpnService and registers its
 * binder, so the app's bindService calls reach it. After each test it tears down the main screen,
 * if one was launched, and destroys the service. Start requests are only recorded by Robolectric,
 * so tests fetch them with nextServiceStart and run them with deliverServiceStarts.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import free.vpn.proxy.unblock.buzzvpn.core.bg.ProxyVpnService;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** Does the host's part as Android would: the App, the VPN service bound on request, the main screen. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected App app;
    protected ServiceController<ProxyVpnService> service;
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void bindService() {
        app = (App) RuntimeEnvironment.getApplication();
        service = Robolectric.buildService(ProxyVpnService.class).create();
        // Robolectric does not bind services itself; this hands the service's own binder to
        // bindService calls for the ProxyVpnService component.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyVpnService.class),
                service.get().onBind(new Intent(ProxyVpnService.ACTION_BIND)));
    }

    @After
    public void close() {
        if (controller != null) {
            // Pause and stop before destroy follow the real lifecycle order.
            controller.pause().stop().destroy();
        }
        service.destroy();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs the tasks the activity posted during setup before the test asserts.
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The app's next start or stop request to the VPN service (the host records binds there too). */
    protected Intent nextServiceStart() {
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (!ProxyVpnService.ACTION_BIND.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Hands the app's start and stop requests to the VPN service. */
    protected void deliverServiceStarts() {
        for (Intent intent; (intent = nextServiceStart()) != null; ) {
            // Each recorded request is replayed as a start command with flags 0 and start id 1.
            service.withIntent(intent).startCommand(0, 1);
        }
        idle();
    }

    /**
     * Polls every 20 ms for up to 10 seconds, idling the main looper each round so that work
     * posted from background threads can run; fails the test on timeout.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            idle();
        }
    }

    /** The analytics events logged so far. */
    protected static List<String> events() {
        // ShadowLog captures log calls, so the events are the messages logged under the
        // FirebaseAnalytics tag.
        return ShadowLog.getLogsForTag("FirebaseAnalytics").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    protected static String latestDialogMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
