/*
 * Tests the server picker that the main screen opens. Setup stores two free servers and one VIP
 * server both in the app config and as Buzz profiles, launches the main screen, clicks its server
 * button and builds ServerActivity from the intent that click started. row() forces a layout so a
 * tab's rows exist before a test reads or clicks them. The tests check the tab labels, the
 * highlight, selection by CRC32 profile id, lists after recreation and the VIP gate.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;
import free.vpn.proxy.unblock.buzzvpn.core.Buzz;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The server screen lists the saved servers in two tabs and selects one. */
public class ServerTest extends AppTest {
    private ServerActivity servers;

    @Before
    public void saveServers() throws Exception {
        // Array order sets row order: Germany at row 0 and France at row 1 of the free tab, Japan
        // at row 0 of the VIP tab.
        JSONArray free = new JSONArray().put(server("de.example", "DE")).put(server("fr.example", "FR"));
        JSONArray vip = new JSONArray().put(server("jp.example", "JP"));
        AnalyticsHolder.AppConfig.saveServers(free);
        AnalyticsHolder.AppConfig.saveVipServers(vip);
        // The servers are also added as profiles so a click has a profile to select; the
        // assertions expect its id to be crc32 of host plus port.
        new Buzz().addServers(free, "aes-256-gcm");
        new Buzz().addServers(vip, "aes-256-gcm");
        launch();
        activity.findViewById(R.id.btn_select_vpn).performClick();
        // This call takes the intent that the click started, so ServerActivity gets the extras the
        // main screen put in it.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        servers = Robolectric.buildActivity(ServerActivity.class, intent).setup().get();
    }

    private static JSONObject server(String host, String country) throws Exception {
        // The port is stored as text, so host plus port concatenates, for example "fr.example" +
        // "8388" = "fr.example8388".
        return new JSONObject().put("host", host).put("port", "8388").put("pwd", "p").put("country", country);
    }

    /** The row at a position of the tab's list, laid out as the screen shows it. */
    private View row(int tab, int position) {
        // The tests rely on the fragment list giving the free tab at index 0 and the VIP tab at
        // index 1.
        Fragment fragment = servers.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Without a measure and layout pass the RecyclerView binds no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 400, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void freeServerIsSelected() {
        TabLayout tabs = servers.findViewById(R.id.tabLayout);
        assertEquals("Free", tabs.getTabAt(0).getText().toString());
        assertEquals("Faster", tabs.getTabAt(1).getText().toString());
        tabs.getTabAt(1).select();
        assertEquals(1, servers.getViewPager().getCurrentItem());
        // The test switches back to tab 0 before reading its rows.
        tabs.getTabAt(0).select();
        assertEquals("Germany", ((TextView) row(0, 0).findViewById(R.id.txt_title)).getText().toString());
        int highlight = servers.getResources().getColor(R.color.color_green_light);
        assertEquals(highlight, ((ColorDrawable) row(0, 0).getBackground()).getColor());

        // Clicking France selects its profile and closes the picker.
        row(0, 1).performClick();
        assertEquals(Buzz.Companion.crc32Of("fr.example8388"), AppSettings.INSTANCE.getProfileId());
        assertTrue(servers.isFinishing());
    }

    @Test
    public void tabsKeepTheirListsWhenRecreated() {
        // This is built without the main screen's intent, so the test checks that both tabs fill
        // their lists again after recreation.
        servers = Robolectric.buildActivity(ServerActivity.class).setup().recreate().get();
        assertEquals("Germany", ((TextView) row(0, 0).findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Japan", ((TextView) row(1, 0).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void vipServerNeedsVip() {
        // The old id lets the test show that the blocked click changed nothing.
        long selected = AppSettings.INSTANCE.getProfileId();
        row(1, 0).performClick();
        assertEquals(PurchaseActivity.class.getName(), shadowOf(servers).getNextStartedActivity().getComponent().getClassName());
        assertEquals(selected, AppSettings.INSTANCE.getProfileId());

        AppSettings.INSTANCE.setVip(true);
        row(1, 0).performClick();
        // This is null because the earlier call already took the purchase intent, and a VIP user's
        // click starts nothing new.
        assertNull(shadowOf(servers).getNextStartedActivity());
        assertEquals(Buzz.Companion.crc32Of("jp.example8388"), AppSettings.INSTANCE.getProfileId());
    }
}
