/*
 * Walks the VIP screen, opened from the main screen's purchase button, through plan selection and
 * the buy button starting billing setup. It then checks how PurchaseUpdateListener handles
 * purchases: a purchase that does not renew leaves VIP off, and an auto-renewing one turns it on
 * and shows a success dialog.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The VIP screen and billing; with no store on the machine billing answers unpaid. */
public class PurchaseTest extends AppTest {
    @Test
    public void buyVip() throws Exception {
        launch();
        activity.findViewById(R.id.btn_purchase).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        PurchaseActivity vip = Robolectric.buildActivity(PurchaseActivity.class, intent).setup().get();
        assertNotNull(((Toolbar) vip.findViewById(R.id.toolbar)).getNavigationIcon());

        vip.findViewById(R.id.layout_month).performClick();
        // Choosing the monthly plan selects vip_monthly and gives month the pressed background and
        // week the normal one.
        assertEquals("vip_monthly", PurchaseActivity.getSku(vip));
        assertEquals(R.drawable.btn_buy_press, shadowOf(vip.findViewById(R.id.layout_month).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.btn_buy_normal, shadowOf(vip.findViewById(R.id.layout_week).getBackground()).getCreatedFromResId());
        vip.findViewById(R.id.purchase_now).performClick();
        // Billing setup runs asynchronously; this waits for a setup event logged after the
        // purchase button event.
        waitFor(() -> events().lastIndexOf("v2_purchase_setup_3") > events().indexOf("v2_purchase_button"));
        assertFalse(AppSettings.INSTANCE.isVip());

        // Response code 0 is the billing library's OK.
        BillingResult ok = BillingResult.newBuilder().setResponseCode(0).build();
        new PurchaseUpdateListener(vip).onPurchasesUpdated(ok, Collections.singletonList(new Purchase("{\"autoRenewing\":false}", "")));
        assertFalse(AppSettings.INSTANCE.isVip());
        new PurchaseUpdateListener(vip).onPurchasesUpdated(ok, Collections.singletonList(new Purchase("{\"autoRenewing\":true}", "")));
        // The success dialog is posted, so the looper must run before it is checked.
        idle();
        assertTrue(AppSettings.INSTANCE.isVip());
        assertEquals(vip.getString(R.string.label_subscribe_success),
                latestDialogMessage());
    }
}
