/*
 * Persists the app's settings in the private shared preferences named "settings" and reports each
 * write to registered listeners. AppSettings maps typed properties onto string keys through one
 * DataStore. DataStore reads straight from the preferences; for each put it applies the edit and
 * then posts a callback to the main looper naming the key, so listeners hear of a change after the
 * put call has returned.
 */
package free.vpn.proxy.unblock.buzzvpn.core.preference

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.preference.PreferenceDataStore
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder
import java.util.concurrent.CopyOnWriteArraySet

/** The app's persisted settings, kept in the data store. */
object AppSettings {
    /**
     * Free usage in seconds, one hour; timeLimit falls back to it when the key is unset or set to
     * null.
     */
    const val FREE_TIME_LIMIT = 3600L

    val dataStore = DataStore()

    /** Seconds used while connected; null on a fresh install. */
    var elapsedSeconds: Long?
        get() = dataStore.getLong("elapsedSeconds")
        set(value) = dataStore.putLong("elapsedSeconds", value ?: 0L)
    /**
     * A missing key reads as FREE_TIME_LIMIT, and writing null stores FREE_TIME_LIMIT rather than
     * clearing the key, so the getter is never null.
     */
    var timeLimit: Long?
        get() = dataStore.getLong("timeLimit") ?: FREE_TIME_LIMIT
        set(value) = dataStore.putLong("timeLimit", value ?: FREE_TIME_LIMIT)
    var isVip: Boolean
        get() = dataStore.getBoolean("vip", false)
        set(value) = dataStore.putBoolean("vip", value)
    var isRated: Boolean
        get() = dataStore.getBoolean("rated", false)
        set(value) = dataStore.putBoolean("rated", value)
    /** The selected server's id, the CRC32 of its host and port; 0 when none is selected. */
    var profileId: Long
        get() = dataStore.getLong("profileId", 0L)
        set(value) = dataStore.putLong("profileId", value)
    var isPerAppMode: Boolean
        get() = dataStore.getBoolean("proxyApps", false)
        set(value) = dataStore.putBoolean("proxyApps", value)
    var isBypassMode: Boolean
        get() = dataStore.getBoolean("bypass", false)
        set(value) = dataStore.putBoolean("bypass", value)
    /** Package names of the per-app list, one a line. */
    var appList: String
        get() = dataStore.getString("individual", "") ?: ""
        set(value) = dataStore.putString("individual", value)
    var dirty: Boolean
        get() = dataStore.getBoolean("dirty", false)
        set(value) = dataStore.putBoolean("dirty", value)
}

/** A PreferenceDataStore on the app's shared preferences that tells its listeners, on the main thread, which key changed. */
class DataStore : PreferenceDataStore() {
    /**
     * Copy-on-write, so the main-thread notification loop can iterate while listeners register or
     * unregister; adding the same listener twice keeps one entry.
     */
    private val listeners = CopyOnWriteArraySet<PreferenceChangeListener>()
    /**
     * Fetched anew on each access through the context that AnalyticsHolder.AppConfig returns.
     */
    private val prefs: SharedPreferences
        get() = AnalyticsHolder.AppConfig.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun registerChangeListener(listener: PreferenceChangeListener) = listeners.add(listener)
    fun unregisterChangeListener(listener: PreferenceChangeListener) = listeners.remove(listener)

    /**
     * Tells an unset key (null) apart from a stored 0, which the two-argument overload cannot do;
     * elapsedSeconds relies on this.
     */
    fun getLong(key: String): Long? = if (prefs.contains(key)) prefs.getLong(key, 0L) else null
    override fun getLong(key: String, defValue: Long) = prefs.getLong(key, defValue)
    override fun getBoolean(key: String, defValue: Boolean) = prefs.getBoolean(key, defValue)
    override fun getString(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    override fun putLong(key: String, value: Long) = changed(key, prefs.edit().putLong(key, value))
    override fun putBoolean(key: String, value: Boolean) = changed(key, prefs.edit().putBoolean(key, value))
    override fun putString(key: String, value: String?) = changed(key, prefs.edit().putString(key, value))

    /**
     * apply() writes to disk in the background but updates the in-memory preferences at once, so a
     * listener that reads the key on the main thread sees the new value.
     */
    private fun changed(key: String, editor: SharedPreferences.Editor) {
        editor.apply()
        Handler(Looper.getMainLooper()).post { for (listener in listeners) listener.onPreferenceDataStoreChanged(this, key) }
    }
}
