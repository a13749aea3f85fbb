/*
 * Drives the per-app screen under Robolectric. Each test opens AppManagerActivity from the main
 * screen's button, then filters and toggles installed apps, imports and exports the list through
 * the clipboard, or switches modes. It then checks AppSettings and the summary label on the main
 * screen. Packages are installed through the package manager shadow, and the list fills
 * asynchronously, so counts are awaited with waitFor.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.RadioButton;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The per-app VPN screen, opened from the main screen. */
public class AppManagerTest extends AppTest {
    private AppManagerActivity manager;

    @Before
    public void forgetCachedApps() {
        // Resets static state that survives between tests, so each test builds its own package
        // list and receiver.
        AppManagerActivity.setCachedApps(null);
        AppManagerActivity.setReceiver(null);
    }

    private void install(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private void open() {
        if (activity == null) {
            launch();
        }
        // Robolectric records the started intent instead of starting the screen, so the intent is
        // replayed into an activity built here.
        activity.findViewById(R.id.btn_app_vpn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        manager = Robolectric.buildActivity(AppManagerActivity.class, intent).setup().get();
    }

    private RecyclerView list() {
        return manager.findViewById(R.id.list);
    }

    private void waitForCount(int count) throws InterruptedException {
        waitFor(() -> list().getAdapter().getItemCount() == count);
    }

    private void backToMain() {
        manager.finish();
        // Cycles the main screen through stop, restart and resume before the test reads its
        // per-app label.
        controller.pause().stop().restart().resume();
    }

    @Test
    public void listsSearchesAndTogglesApps() throws Exception {
        install("com.example.alpha", "Alpha");
        install("com.example.beta", "Beta");
        open();
        // Opening the screen turns per-app mode on by itself.
        assertTrue(AppSettings.INSTANCE.isPerAppMode());
        waitForCount(2);
        ((SearchView) manager.findViewById(R.id.search)).setQuery("beta", false);
        waitForCount(1);
        // Without a measure and layout pass the RecyclerView has no view holders, and
        // findViewHolderForAdapterPosition would return null.
        list().measure(0, 0);
        list().layout(0, 0, 400, 800);
        // With the query "beta", Beta is the only row, at position 0; clicking it puts its package
        // into the list.
        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("com.example.beta", AppSettings.INSTANCE.getAppList());

        ((SearchView) manager.findViewById(R.id.search)).setQuery("", false);
        waitForCount(2);
        install("com.example.gamma", "Gamma");
        // The package-added broadcast makes the screen reload, so Gamma appears without reopening
        // it.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.gamma")));
        waitForCount(3);

        backToMain();
        // One app with bypass off gives the "Allowed" wording.
        assertEquals("Allowed 1 apps", text(R.id.tv_app_vpn));
    }

    @Test
    public void listCopiesToAndPastesFromClipboard() {
        AppSettings.INSTANCE.setAppList("com.example.alpha");
        open();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        shadowOf(manager).clickMenuItem(R.id.action_export_clipboard);
        // Export format: the bypass flag on the first line, then one package per line.
        assertEquals("false\ncom.example.alpha", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Text whose first line is not a flag is refused, and the list stays as it was.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "not a list"));
        shadowOf(manager).clickMenuItem(R.id.action_import_clipboard);
        assertEquals("com.example.alpha", AppSettings.INSTANCE.getAppList());
        // The blank line between the packages is dropped on import.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "true\ncom.example.beta\n\ncom.example.gamma"));
        shadowOf(manager).clickMenuItem(R.id.action_import_clipboard);
        assertTrue(AppSettings.INSTANCE.isBypassMode());
        assertTrue(((RadioButton) manager.findViewById(R.id.btn_bypass)).isChecked());
        assertEquals("com.example.beta\ncom.example.gamma", AppSettings.INSTANCE.getAppList());
    }

    @Test
    public void modeGroupSetsBypassOrTurnsOff() {
        open();
        manager.findViewById(R.id.btn_bypass).performClick();
        assertTrue(AppSettings.INSTANCE.isBypassMode());
        manager.findViewById(R.id.btn_on).performClick();
        assertFalse(AppSettings.INSTANCE.isBypassMode());
        manager.findViewById(R.id.btn_bypass).performClick();
        backToMain();
        // Bypass with an empty list shows "Disallowed 0 apps".
        assertEquals("Disallowed 0 apps", text(R.id.tv_app_vpn));

        open();
        // Off leaves per-app mode and closes the screen.
        manager.findViewById(R.id.btn_off).performClick();
        assertFalse(AppSettings.INSTANCE.isPerAppMode());
        assertTrue(manager.isFinishing());
    }
}
