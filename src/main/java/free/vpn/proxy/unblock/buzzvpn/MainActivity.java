/*
 * Hosts the main VPN screen: it wires the button listeners, connects to the VPN service through
 * VpnManager and reacts to its callbacks. stateChanged sets the connect button's look and, on
 * Connected, starts a one-second Timer running ElapsedTimerTask, whose strings return through
 * formatDuration and findCachedViewById. Changes to the current profile's latency key refresh the
 * ping view. Lifecycle order matters: onCreate connects and registers the preference listener,
 * onStart and onStop switch stats updates on and off, and onDestroy stops a stoppable VPN, cancels
 * the timer, unregisters and disconnects.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.app.ProgressDialog;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceDataStore;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.github.kittinunf.fuel.FuelKt;

import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService;
import free.vpn.proxy.unblock.buzzvpn.aidl.ServiceData;
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;
import free.vpn.proxy.unblock.buzzvpn.core.bg.VpnState;
import free.vpn.proxy.unblock.buzzvpn.core.connection.VpnManager;
import free.vpn.proxy.unblock.buzzvpn.core.database.ServerEntity;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;
import free.vpn.proxy.unblock.buzzvpn.core.preference.PreferenceChangeListener;
import free.vpn.proxy.unblock.buzzvpn.core.startup.StartupChecker;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import kotlin.Pair;
import kotlin.text.StringsKt;

public final class MainActivity extends AppCompatActivity implements VpnManager.Callback, PreferenceChangeListener {

    /**
     * Last state reported by stateChanged; onDestroy reads it to decide whether to stop the VPN.
     */
    private VpnState state = VpnState.Idle;
    private FirebaseAnalytics firebaseAnalytics;

    /**
     * Created on the activity's thread; it is handed to VpnManager, runs the delayed task posted
     * after the first back press, and is cleared in onDestroy.
     */
    private final Handler handler = new Handler();
    private final String logTag = "vpnvpn";
    private TextView elapseView;
    /**
     * Replaced by a fresh Timer on each Connected state and cancelled on every state change and in
     * onDestroy, because a cancelled Timer can never schedule again.
     */
    private Timer timer = new Timer();
    /**
     * True after a first back press; a second press while it is still true falls through to the
     * normal back handling.
     */
    private boolean backPressed;

    private TextView serverNameView;
    private TextView appVpnView;
    private TextView descriptionView;
    private com.google.android.gms.ads.e.b_2 rewardedAd;
    private ProgressDialog progressDialog;
    /**
     * Starts true; helper classes read and change it through isDenied and setDenied.
     */
    private boolean denied = true;
    private Button connectButton;
    private Button btnEarn;
    private Button btnAppVpn;
    private final VpnManager vpnManager = new VpnManager(handler, true);

    /**
     * These static accessors let helper classes in this package read and write the activity's
     * private fields.
     */
    public static final ProgressDialog getProgressDialog(MainActivity activity) {
        return activity.progressDialog;
    }

    public static final com.google.android.gms.ads.e.b_2 getRewardedAd(MainActivity activity) {
        return activity.rewardedAd;
    }

    public static final String getLogTag(MainActivity activity) {
        return activity.logTag;
    }

    public static final TextView getElapseView(MainActivity activity) {
        return activity.elapseView;
    }

    public static final boolean isDenied(MainActivity activity) {
        return activity.denied;
    }

    public static final void logEvent(MainActivity activity, String event, String param) {
        activity.logEvent(event, param);
    }

    public static final void setBackPressed(MainActivity activity, boolean backPressed) {
        activity.backPressed = backPressed;
    }

    public static final void setDenied(MainActivity activity, boolean denied) {
        activity.denied = denied;
    }

    public static final void setProgressDialog(MainActivity activity, ProgressDialog dialog) {
        activity.progressDialog = dialog;
    }

    public static final void setRewardedAd(MainActivity activity, com.google.android.gms.ads.e.b_2 ad) {
        activity.rewardedAd = ad;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled here, and the VPN starts only
        // once the permission is granted.
        if (requestCode != 1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (resultCode == RESULT_OK) {
            AnalyticsHolder.AppConfig.startVpn();
        } else {
            DebugLog.companion.log(logTag, "permission denied");
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backPressed) {
            super.onBackPressed();
            return;
        }
        // A first press only sets the flag and shows a hint; the task posted for 2000 ms later
        // receives this activity.
        this.backPressed = true;
        Toast.makeText(this, this.getResources().getString(R.string.label_tap_again), Toast.LENGTH_SHORT).show();
        handler.postDelayed(new UpdateStateTask(this), 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        connectButton = findViewById(R.id.btn_connect);
        connectButton.setOnClickListener(new ConnectClickListener(this));
        btnEarn = findViewById(R.id.btn_earn);
        btnEarn.setOnClickListener(new EarnClickListener(this, this));
        btnAppVpn = findViewById(R.id.btn_app_vpn);
        btnAppVpn.setOnClickListener(new AppVpnClickListener(this));
        ((Button) findCachedViewById(R.id.btn_rate)).setOnClickListener(new RateClickListener(this));

        elapseView = findViewById(R.id.vpn_connect_time);
        // The remaining-time line below subtracts elapsed from the limit, treating a null elapsed
        // count as 0.
        elapseView.setText(formatDuration(AppSettings.INSTANCE.getElapsedSeconds()));
        ((TextView) findCachedViewById(R.id.tv_remain_time)).setText(getResources().getString(R.string.label_remain_time) + " " +
                formatDuration(AppSettings.INSTANCE.getTimeLimit()
                        - (AppSettings.INSTANCE.getElapsedSeconds() == null ? 0 : AppSettings.INSTANCE.getElapsedSeconds())));
        serverNameView = findViewById(R.id.tv_vpnserver_name);
        descriptionView = findViewById(R.id.vpn_descrpte);
        appVpnView = findViewById(R.id.tv_app_vpn);
        findViewById(R.id.btn_select_vpn).setOnClickListener(new ServerClickListener(this));

        ((Button) findCachedViewById(R.id.btn_purchase)).setOnClickListener(new PurchaseClickListener(this));

        // This activity serves as the callback; onDestroy undoes this connection with
        // vpnManager.disconnect.
        vpnManager.connect(this, this);

        // Pairs with the unregister in onDestroy, so latency changes reach
        // onPreferenceDataStoreChanged only while the activity exists.
        AppSettings.INSTANCE.getDataStore().registerChangeListener(this);

        AnalyticsHolder.AppConfig.initialize();

        AnalyticsHolder.AppConfig.initAds(this, new AdsInitTask(this));
        StartupChecker.INSTANCE.check(this, new DenyToggleHandler(this));
        // The one-argument logEvent probes connectivity first, so the init event is logged from
        // the HTTP callback rather than here.
        logEvent("init");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.companion.log(logTag, "onDestroy");
        refreshStatus();
        // If the last reported state allows stopping, the VPN is stopped along with the screen.
        if (state.canStop()) {
            AnalyticsHolder.AppConfig.stopVpn();
        }
        if (timer != null) {
            timer.cancel();
        }
        AppSettings.INSTANCE.getDataStore().unregisterChangeListener(this);
        vpnManager.disconnect(this);
        // Tells the backup service that app data changed so it can schedule a backup.
        new BackupManager(this).dataChanged();
        // Passing null removes every pending callback and message, including a pending back-press
        // task.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        try {
            // Asks for stats updates every 5000 ms while the screen is visible; onStop sets the
            // interval back to 0.
            vpnManager.setUpdateInterval(5000);
            String appVpnText;
            if (AppSettings.INSTANCE.isPerAppMode()) {
                String mode = AppSettings.INSTANCE.isBypassMode() ? getResources().getString(R.string.label_disallowed) : getResources().getString(R.string.label_allowed);
                // Splitting an empty string still yields one empty element, so the count below
                // uses 0 for an empty list; for example "a\nb" counts 2 apps.
                List<String> apps = StringsKt.split(AppSettings.INSTANCE.getAppList(), new char[]{'\n'}, false, 0);
                appVpnText = mode + " " + (AppSettings.INSTANCE.getAppList().isEmpty() ? 0 : apps.size()) + " " + getResources().getString(R.string.label_apps);
            } else {
                appVpnText = getResources().getString(R.string.label_mode_off);
            }
            appVpnView.setText(appVpnText);

            DebugLog.companion.log(logTag, "onStart");

            // Only a positive profile id has a server name and a stored latency to show.
            if (AppSettings.INSTANCE.getProfileId() > 0) {
                Pair<ServerEntity, ServerEntity> pair = AnalyticsHolder.AppConfig.getCurrentProfiles();
                ServerEntity server = pair != null ? pair.getFirst() : null;

                String format = String.format(getResources().getString(R.string.label_vpnserver), server != null ? server.getCountryName() : null);

                serverNameView.setText(format);

                // Latency is stored per profile under "latency_" plus the profile id; a missing or
                // zero value leaves the view unchanged.
                Long latency = AppSettings.INSTANCE.getDataStore().getLong("latency_" + AppSettings.INSTANCE.getProfileId());
                if (latency != null && latency > 0L) {
                    ((TextView) findCachedViewById(R.id.vpn_pingdelay)).setText(String.valueOf(latency) + getResources().getString(R.string.label_ms));
                }
            }
        } catch (Exception e) {
            // Any exception while filling the views is caught here, so it does not propagate out
            // of onStart.
            c.b.a.a_2.a(e);
        }
    }

    @Override
    protected void onStop() {
        // Zero here pairs with the 5000 ms set in onStart.
        vpnManager.setUpdateInterval(0);
        DebugLog.companion.log(logTag, "onStop");
        super.onStop();
    }

    public final void refreshStatus() {
        runOnUiThread(new DismissProgressRunnable(this));
    }

    public final VpnState getState() {
        return state;
    }

    @Override
    public void onBinderDied() {
        // Callbacks this screen does not need delegate to the interface's default implementations.
        VpnManager.Callback.DefaultImpls.onBinderDied(this);
    }

    @Override
    public void onServiceDisconnected() {
        VpnManager.Callback.DefaultImpls.onServiceDisconnected(this);
    }

    @Override
    public void onProfileUpdated(long profileId) {
        VpnManager.Callback.DefaultImpls.onProfileUpdated(this, profileId);
    }

    public final void refreshUi() {
        runOnUiThread(new ProgressDialogTask(this));
    }

    @Override
    public void stateChanged(VpnState newState, String name, String msg) {
        DebugLog.companion.log(this.logTag, "stateChanged:" + newState.name() + "," + name + "," + msg);
        this.logEvent("state", newState.name());
        // The running timer is cancelled on every change, so elapsed counting halts whenever the
        // VPN leaves Connected.
        this.state = newState;
        if (this.timer != null) {
            this.timer.cancel();
        }
        switch (newState) {
            case Connecting:
                this.connectButton.setText(this.getResources().getString(R.string.label_connecting));
                this.connectButton.setBackgroundResource(R.drawable.btn_connecting);
                break;
            case Connected:
                this.connectButton.setText(this.getResources().getString(R.string.label_connected));
                this.connectButton.setBackgroundResource(R.drawable.btn_connected);
                this.logEvent("connect");
                // A new Timer is required because the old one was cancelled above; ticks begin
                // after 1000 ms and repeat every 1000 ms on the timer's own thread.
                this.timer = new Timer();
                Timer timer = this.timer;
                if (timer != null) {
                    timer.schedule((new ElapsedTimerTask(this)), 1000, 1000);
                    break;
                }
                break;
            default:
                // Every other state, including Idle, shows the plain connect label.
                this.connectButton.setText(this.getResources().getString(R.string.label_connect));
                this.connectButton.setBackgroundResource(R.drawable.btn_connect);
        }
    }

    @Override
    public void onStatsUpdated(long profileId, ServiceData stats) {
        VpnManager.Callback.DefaultImpls.onStatsUpdated(this, profileId, stats);
    }

    // Requests a reachability check first; the callback logs the event with its outcome.
    private final void logEvent(final String event) {
        String url = "https://www.google.com";
        FuelKt.httpGet(url, null).responseString(new ConnectivityCheckCallback(this, event));
    }

    @Override
    public void onServiceConnected(IShadowsocksService s) throws RemoteException {
        DebugLog.companion.log(this.logTag, "onServiceConnected:" + s.getServiceInfo());
        String profileName = s.getServiceInfo();
        logEvent("connected", profileName);
    }

    @Override
    public void onPreferenceDataStoreChanged(PreferenceDataStore store, String key) {
        DebugLog.companion.log(this.logTag, "onPreferenceDataStoreChanged:" + key);
        // Only the current profile's latency key is acted on; a null key or any other key is only
        // logged.
        if (key != null && ("latency_" + AppSettings.INSTANCE.getProfileId()).equals(key)) {
            Long latency = AppSettings.INSTANCE.getDataStore().getLong(key);
            if (latency != null && latency > 0L) {
                ((TextView) findCachedViewById(R.id.vpn_pingdelay)).setText(String.valueOf(latency) + getResources().getString(R.string.label_ms));
            }
        }
    }

    private final void logEvent(String event, String param) {
        try {
            Bundle bundle = new Bundle();
            FirebaseAnalytics firebaseAnalytics = this.firebaseAnalytics;
            if (firebaseAnalytics != null) {
                // The event name is built as v2_ plus event, underscore and param, so state
                // Connected gives v2_state_Connected; the bundle is empty, nothing is sent before
                // onCreate sets the analytics instance, and any exception is swallowed.
                firebaseAnalytics.logEvent("v2_" + event + "_" + param, bundle);
            }
        } catch (Exception unused) {
        }
    }

    public final String formatDuration(Long _duration) {

        // Null or non-positive input counts as 0, which formats as 00:00:00.
        Long duration = _duration != null && _duration > 0 ? _duration : 0;

        // Worked example: 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and sec 5, so 01:02:05.
        long hour = duration / 3600;
        long minute = (duration - hour * 3600) / 60;
        long sec = duration - hour * 3600 - minute * 60;

        return formatTwoDigits(hour) + ":" + formatTwoDigits(minute) + ":" + formatTwoDigits(sec);
    }

    public final String formatTwoDigits(long i) {
        // Values are padded to two digits; 100 or more keeps all its digits, and negatives show as
        // 00.
        if (i < 0) {
            return "00";
        }
        return i < 10 ? "0" + i : String.valueOf(i);
    }

    /**
     * Maps a view id to its looked-up View; it is created on first use by findCachedViewById.
     */
    private HashMap viewCache;

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        // A null result from findViewById is stored, yet it reads as a miss, so that id is looked
        // up again on the next call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
