/*
 * Keeps the server ViewPager in step with the tab bar. Selecting a tab moves the pager to the same
 * position, and positions 0 to 2 also write a log line.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.util.Log;

import com.google.android.material.tabs.TabLayout;

public final class ServerTabSelectedListener implements TabLayout.OnTabSelectedListener {
   final ServerActivity activity;

   ServerTabSelectedListener(ServerActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onTabReselected(TabLayout.Tab tab) {
   }

   @Override
   public void onTabSelected(TabLayout.Tab tab) {
      // This assumes tab positions match pager pages one to one.
      this.activity.getViewPager().setCurrentItem(tab.getPosition());
      switch(tab.getPosition()) {
      case 0:
         Log.e("TAG", "TAB1");
         break;
      case 1:
         Log.e("TAG", "TAB2");
         break;
      case 2:
         Log.e("TAG", "TAB3");
         break;
      default:
         break;
      }
   }

   @Override
   public void onTabUnselected(TabLayout.Tab tab) {
   }
}
