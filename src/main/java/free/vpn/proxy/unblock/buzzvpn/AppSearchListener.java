/*
 * Drives live search for the app list: each change to the query text refilters the apps adapter.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.widget.SearchView;

public final class AppSearchListener implements SearchView.OnQueryTextListener {
   final AppManagerActivity activity;

   AppSearchListener(AppManagerActivity activity) {
      this.activity = activity;
   }

   @Override
   public boolean onQueryTextChange(String query) {
      AppManagerActivity.getAppsAdapter(this.activity).getFilter().filter(query);
      return true;
   }

   /**
    * Returning false hands the submit back to SearchView's default handling. Filtering has already
    * happened on each text change.
    */
   @Override
   public boolean onQueryTextSubmit(String query) {
      return false;
   }
}
