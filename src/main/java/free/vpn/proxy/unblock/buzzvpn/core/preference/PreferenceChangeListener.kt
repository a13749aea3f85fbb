/*
 * Receives the store and the changed key after each DataStore write, on the main thread.
 */
package free.vpn.proxy.unblock.buzzvpn.core.preference

import androidx.preference.PreferenceDataStore

interface PreferenceChangeListener {
    fun onPreferenceDataStoreChanged(store: PreferenceDataStore, key: String)
}
