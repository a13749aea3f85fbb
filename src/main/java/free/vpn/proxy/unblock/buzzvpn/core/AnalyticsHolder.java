/*
 * Keeps the Application and its FirebaseAnalytics instance in the shared AppConfig object; init
 * must run first, since the other methods use the stored application. Config sections are kept as
 * JSON text in the AppSettings data store under fixed keys and are parsed on every read.
 * initialize hands the "config" file in the app's files directory to Buzz.applyConfig. The VPN is
 * started and stopped by intents to ProxyVpnService, whose onStartCommand tells them apart by the
 * stop action.
 */
package free.vpn.proxy.unblock.buzzvpn.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.analytics.FirebaseAnalytics;

import free.vpn.proxy.unblock.buzzvpn.core.bg.ProxyVpnService;
import free.vpn.proxy.unblock.buzzvpn.core.database.PrivateDatabase;
import free.vpn.proxy.unblock.buzzvpn.core.database.ServerEntity;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import java.io.File;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The app config: the server lists, the forbidden regions and the ads config as saved from the config file, and the
 * entry points that start and stop the VPN service.
 */
public final class AnalyticsHolder {
    public static final AnalyticsHolder AppConfig = new AnalyticsHolder();

    private Application app;
    private FirebaseAnalytics analytics;

    public void init(Application app, KClass<?> mainActivity) {
        this.app = app;
        this.analytics = FirebaseAnalytics.getInstance(app);
    }

    // Country names are stored in the current locale, so a changed configuration applies the config again.
    public void onConfigurationChanged() {
        initialize();
    }

    public void initialize() {
        new Buzz().applyConfig(new File(app.getFilesDir(), "config"), app, () -> Unit.INSTANCE);
    }

    /**
     * No ads setup happens here: onReady just runs on the activity's UI thread.
     */
    public void initAds(Activity activity, Function0<Unit> onReady) {
        activity.runOnUiThread(onReady::invoke);
    }

    public Context getContext() {
        return app;
    }

    public FirebaseAnalytics getAnalytics() {
        return analytics;
    }

    /**
     * A missing key reads as "{}" and text that does not parse gives an empty object, so callers
     * always get an object.
     */
    public JSONObject getAdsConfig() {
        try {
            return new JSONObject(load("ads", "{}"));
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public JSONArray getServers() {
        return loadArray("servers");
    }

    public JSONArray getVipServers() {
        return loadArray("vip_servers");
    }

    public JSONArray getForbidden() {
        return loadArray("forbidden");
    }

    public void saveServers(JSONArray servers) {
        save("servers", servers);
    }

    public void saveVipServers(JSONArray servers) {
        save("vip_servers", servers);
    }

    public void saveForbidden(JSONArray forbidden) {
        save("forbidden", forbidden);
    }

    public void saveAds(JSONObject ads) {
        save("ads", ads);
    }

    /** The selected server from the database, or null when none is selected or it is gone. */
    public Pair<ServerEntity, ServerEntity> getCurrentProfiles() {
        ServerEntity profile = PrivateDatabase.serverDao().get(AppSettings.INSTANCE.getProfileId());
        return profile != null ? new Pair<>(profile, null) : null;
    }

    public void startVpn() {
        app.startService(new Intent(app, ProxyVpnService.class));
    }

    public void stopVpn() {
        // Sent as a start command, so ProxyVpnService runs stopVpn, which ends with stopSelf.
        app.startService(new Intent(app, ProxyVpnService.class).setAction(ProxyVpnService.ACTION_STOP));
    }

    /**
     * Same fallback as getAdsConfig: a missing key reads as "[]" and bad JSON gives an empty
     * array.
     */
    private JSONArray loadArray(String key) {
        try {
            return new JSONArray(load(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private String load(String key, String empty) {
        String value = AppSettings.INSTANCE.getDataStore().getString(key, empty);
        return value != null ? value : empty;
    }

    private void save(String key, Object value) {
        // A null value is stored as null, and load turns a null read back into the default.
        AppSettings.INSTANCE.getDataStore().putString(key, value != null ? value.toString() : null);
    }
}
