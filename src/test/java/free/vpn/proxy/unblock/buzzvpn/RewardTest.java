/*
 * Checks two ways to gain free time on the main screen. The earn button adds 30 minutes unless the
 * limit is already high, in which case it shows a note. The rate button opens the store listing
 * and adds 30 minutes, but a second click adds nothing.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** More free time for a rewarded ad or a rating. */
public class RewardTest extends AppTest {
    @Test
    public void earnAddsTheRewardToTheLimit() {
        launch();
        activity.findViewById(R.id.btn_earn).performClick();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        // A progress dialog was created and is no longer showing once the reward is granted.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Long.valueOf(3600 + 30 * 60), AppSettings.INSTANCE.getTimeLimit());
        // 3600 + 1800 = 5400 seconds, shown as 01:30:00.
        assertEquals("Remaining 01:30:00", text(R.id.tv_remain_time));
    }

    @Test
    public void earnNearTheCapShowsNoteInstead() {
        AppSettings.INSTANCE.setTimeLimit(17000L);
        launch();
        activity.findViewById(R.id.btn_earn).performClick();
        idle();
        assertEquals(activity.getString(R.string.label_got_much_time),
                latestDialogMessage());
        // At a limit of 17000 seconds the note shows and the limit is unchanged.
        assertEquals(Long.valueOf(17000), AppSettings.INSTANCE.getTimeLimit());
    }

    @Test
    public void rateOpensStoreAndAddsTimeOnce() {
        launch();
        activity.findViewById(R.id.btn_rate).performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=free.vpn.proxy.unblock.buzzvpn", store.getDataString());
        assertEquals("Remaining 01:30:00", text(R.id.tv_remain_time));
        activity.findViewById(R.id.btn_rate).performClick();
        // The second rate click leaves the limit at 5400.
        assertEquals(Long.valueOf(3600 + 1800), AppSettings.INSTANCE.getTimeLimit());
    }
}
