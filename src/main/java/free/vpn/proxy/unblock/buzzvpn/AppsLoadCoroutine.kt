package free.vpn.proxy.unblock.buzzvpn

import kotlinx.coroutines.CoroutineScope

/** Loads the installed apps into the given adapter. */
internal fun AppsLoadCoroutine(adapter: AppManagerActivity.AppsAdapter): suspend CoroutineScope.() -> Unit = {
    adapter.reload()
}
