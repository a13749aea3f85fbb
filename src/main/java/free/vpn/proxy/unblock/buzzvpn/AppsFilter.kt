/*
 * Narrows the app list for a search query: performFiltering builds the matching subset of
 * AppManagerActivity.getApps, and publishResults hands that subset to the adapter and redraws the
 * list.
 */
package free.vpn.proxy.unblock.buzzvpn

import android.widget.Filter

class AppsFilter internal constructor(private val adapter: AppManagerActivity.AppsAdapter) : Filter() {

    override fun performFiltering(constraint: CharSequence): FilterResults {
        val filterResults = FilterResults()
        val filtered = if (constraint.isEmpty()) {
            AppManagerActivity.getApps(adapter.appManagerActivity)
        } else {
            AppManagerActivity.getApps(adapter.appManagerActivity)
                    .filter {
                        // A name or package name matches regardless of case, and the uid matches
                        // as a digit substring, so "100" matches uid 10045.
                        it.name.contains(constraint, true)
                                || it.packageName.contains(constraint, true)
                                || it.uid.toString().contains(constraint)
                    }
        }
        filterResults.count = filtered.size
        filterResults.values = filtered
        return filterResults
    }

    override fun publishResults(constraint: CharSequence, results: FilterResults) {
        AppManagerActivity.AppsAdapter.setApps(adapter, results.values as List<AppManagerActivity.ProxiedApp>)
        adapter.notifyDataSetChanged()
    }

}
