/*
 * Shows one tab of the server list. The title, given to the constructor and kept in the arguments
 * bundle, chooses the data: "free" selects AppConfig's free servers, and any other title selects
 * the VIP servers. onCreateView inflates the layout, then builds a RecyclerView whose
 * CountryAdapter gets the title, the server array and the host activity.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import static free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder.AppConfig;

import java.util.HashMap;
import java.util.List;

public final class ServerFragment extends Fragment {
   /**
    * No code shown here fills this cache, so clearCachedViews only empties whatever it may hold.
    */
   private HashMap viewCache;
   private String title = "";
   private RecyclerView recyclerView;
   private View rootView;

   /**
    * The no-argument constructor lets the framework recreate the fragment. In that case the title
    * is read from the arguments.
    */
   public ServerFragment() {
   }

   public ServerFragment(String title) {
      this();
      this.title = title;
      // Keeping the title in the arguments lets it survive recreation, when only the empty
      // constructor runs.
      Bundle arguments = new Bundle();
      arguments.putString("title", title);
      this.setArguments(arguments);
   }

   private final void setupRecyclerView() {
      // Re-reads the title from the arguments, with empty as the default. An empty title falls to
      // the VIP branch below.
      if (this.getArguments() != null) {
         this.title = this.getArguments().getString("title", "");
      }
      // rootView must already be inflated; onCreateView assigns it before calling this method.
      this.recyclerView = (RecyclerView)this.rootView.findViewById(R.id.recyclerView);
      RecyclerView view = this.recyclerView;
      view.setHasFixedSize(true);
      view = this.recyclerView;
      view.setLayoutManager(new LinearLayoutManager(this.getActivity()));
      CountryAdapter adapter = new CountryAdapter();
      // The adapter keeps the title so ServerItemClickListener can tell free rows from paid ones.
      adapter.setTitle(this.title);
      org.json.JSONArray servers;
      if ("free".equals(this.title)) {
         servers = AppConfig.getServers();
      } else {
         servers = AppConfig.getVipServers();
      }

      adapter.setData(servers);
      adapter.setActivity(this.getActivity());
      view = this.recyclerView;
      view.setAdapter(adapter);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.rootView = inflater.inflate(R.layout.fragment_server, container, false);
      this.setupRecyclerView();
      return this.rootView;
   }

   public void clearCachedViews() {
      HashMap cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearCachedViews();
   }
}
