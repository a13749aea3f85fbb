/*
 * Reports synchronously through the callback whether the app is denied here. That holds when the
 * country (from Buzz, or else the default locale) matches an entry of the forbidden list ignoring
 * case, or when Buzz reports a China region.
 */
package free.vpn.proxy.unblock.buzzvpn.core.startup

import android.content.Context
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder
import free.vpn.proxy.unblock.buzzvpn.core.Buzz
import java.util.Locale

/** Tells whether the app is denied in the device's region. */
object StartupChecker {
    fun check(context: Context, callback: (Boolean) -> Unit) {
        val buzz = Buzz()
        val country = buzz.getCountryCode(context).ifEmpty { Locale.getDefault().country }
        val forbidden = AnalyticsHolder.AppConfig.getForbidden()
        val listed = (0 until forbidden.length()).any { forbidden.optString(it).equals(country, ignoreCase = true) }
        callback(country.isNotEmpty() && listed || buzz.isChinaRegion(context))
    }
}
