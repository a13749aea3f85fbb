package free.vpn.proxy.unblock.buzzvpn

import android.widget.ProgressBar
import android.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows the loading indicator, loads the apps in the background,
 * applies the current search query and then shows the list again.
 */
internal fun AppManagerLoadCoroutine(activity: AppManagerActivity): suspend CoroutineScope.() -> Unit = {
    AppManagerActivity.switchViews(activity, activity.findViewById<ProgressBar>(R.id.loading), activity.findViewById<RecyclerView>(R.id.list))
    val adapter = activity.findViewById<RecyclerView>(R.id.list).adapter as AppManagerActivity.AppsAdapter
    withContext(Dispatchers.IO, AppsLoadCoroutine(adapter))
    adapter.getFilter().filter(activity.findViewById<SearchView>(R.id.search).query)
    AppManagerActivity.switchViews(activity, activity.findViewById<RecyclerView>(R.id.list), activity.findViewById<ProgressBar>(R.id.loading))
}
