/*
 * Lets the user pick installed apps and saves the picks in AppSettings.appList as
 * newline-separated package names, and opening the screen forces per-app mode on. reloadApps
 * starts a load job in the activity's MainScope, and AppsAdapter.reload fills the activity's full
 * list from a package list cached in the companion object. A package broadcast receiver clears
 * that cache. The adapter shows its own list, which only setApps replaces, and each row click
 * rewrites the saved list at once. The menu copies the list to the clipboard, with the bypass flag
 * on top, and reads it back.
 */
package free.vpn.proxy.unblock.buzzvpn

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/** Chooses the apps that the VPN allows (or, in bypass mode, leaves out). */
class AppManagerActivity : AppCompatActivity() {

    /**
     * name is the label as a String; label keeps the loaded CharSequence for display.
     */
    class ProxiedApp(val name: String, val label: CharSequence, val packageName: String, val uid: Int)

    class AppsAdapter(@JvmField val appManagerActivity: AppManagerActivity) :
            RecyclerView.Adapter<AppsAdapter.AppViewHolder>(), Filterable {

        class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
            val icon: ImageView = view.findViewById(R.id.itemicon)
            val title: TextView = view.findViewById(R.id.title)
            val summary: TextView = view.findViewById(R.id.summary)
            val checkbox: CheckBox = view.findViewById(R.id.checkbox)
        }

        private var apps = emptyList<ProxiedApp>()
        private val appsFilter = AppsFilter(this)

        /**
         * Drops packages with no applicationInfo, loads each label through the package manager,
         * keeps only what AppFilter passes, and stores the sorted result in the activity's apps
         * rather than in this adapter.
         */
        suspend fun reload() {
            val pm = appManagerActivity.packageManager
            val stored = storedApps()
            appManagerActivity.apps = getCachedApps(appManagerActivity)
                    .mapNotNull { info ->
                        info.applicationInfo?.let {
                            val label = it.loadLabel(pm)
                            ProxiedApp(label.toString(), label, info.packageName, it.uid)
                        }
                    }
                    .filter(AppFilter(this)::isNotExcluded)
                    .sortedWith(compareBy<ProxiedApp>({ it.packageName !in stored },
                            ProxiedAppNameSelector.INSTANCE, ProxiedAppLabelSelector.INSTANCE))
        }

        override fun getFilter(): Filter = appsFilter

        override fun getItemCount() = apps.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AppViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.layout_apps_item, parent, false))

        override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
            val app = apps[position]
            val pm = appManagerActivity.packageManager
            // A package removed since the list was cached makes the icon lookup throw; the row
            // then shows no icon instead of failing.
            holder.icon.setImageDrawable(runCatching { pm.getApplicationIcon(app.packageName) }.getOrNull())
            holder.title.text = app.label
            holder.summary.text = app.packageName
            // Checked state is read from the saved list on every bind, so a recycled row cannot
            // keep an old tick.
            holder.checkbox.isChecked = app.packageName in storedApps()
            holder.itemView.setOnClickListener {
                val stored = storedApps().toMutableSet()
                // remove returns false when the package was absent, so a click toggles: with
                // appList "a\nb", clicking b saves "a", and clicking again saves "a\nb".
                if (!stored.remove(app.packageName)) stored.add(app.packageName)
                AppSettings.appList = stored.joinToString("\n")
                AppSettings.dirty = true
                holder.checkbox.isChecked = app.packageName in stored
            }
        }

        companion object {
            @JvmStatic
            fun setApps(adapter: AppsAdapter, apps: List<ProxiedApp>) {
                adapter.apps = apps
            }
        }
    }

    @Volatile
    private var apps = emptyList<ProxiedApp>()
    private val appsAdapter = AppsAdapter(this)
    private val scope = MainScope()
    private var loadJob: Job? = null
    private val shortAnimTime by lazy { ShortAnimationDurationProvider(this).shortAnimationDuration }
    private val clipboard by lazy(ClipboardManagerProvider(this))
    private lateinit var bypassGroup: RadioGroup

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.layout_apps)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.label_app_vpn)
        toolbar.setNavigationIcon(R.drawable.ic_back)
        toolbar.setNavigationOnClickListener(AppManagerCloseClickListener(this))

        // dirty is set only when the value actually changes.
        if (!AppSettings.isPerAppMode) {
            AppSettings.isPerAppMode = true
            AppSettings.dirty = true
        }
        bypassGroup = findViewById(R.id.bypass_group)
        bypassGroup.check(if (AppSettings.isBypassMode) R.id.btn_bypass else R.id.btn_on)
        bypassGroup.setOnCheckedChangeListener(ProxyModeChangeListener(this))

        val list = findViewById<RecyclerView>(R.id.list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = appsAdapter
        findViewById<SearchView>(R.id.search).setOnQueryTextListener(AppSearchListener(this))
        // Published for the companion's static access; onDestroy clears it only while it still
        // points here.
        instance = this
        reloadApps(this)
    }

    // The toolbar is the support action bar, which fills its menu from here.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.app_manager_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The export text is the bypass flag, a newline, then the saved list, e.g.
            // "true\ncom.a\ncom.b", which importClipboard reads back.
            R.id.action_export_clipboard -> clipboard.setPrimaryClip(
                    ClipData.newPlainText(null, "${AppSettings.isBypassMode}\n${AppSettings.appList}"))
            R.id.action_import_clipboard -> importClipboard()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Reads the export format back: the bypass flag on the first line, then one package a line. */
    private fun importClipboard() {
        // An empty clipboard, a clip with no items or an item without text ends the import with
        // nothing changed.
        val lines = clipboard.primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.lines() ?: return
        // Only "true" or "false" after trimming is accepted, so a first line such as "yes" stops
        // the import before any setting is written.
        val bypass = lines.first().trim().toBooleanStrictOrNull() ?: return
        AppSettings.isBypassMode = bypass
        // Lines are trimmed and blank ones dropped, so "false\n com.a \n\n" saves just "com.a".
        AppSettings.appList = lines.drop(1).map { it.trim() }.filter { it.isNotEmpty() }.joinToString("\n")
        AppSettings.dirty = true
        bypassGroup.check(if (bypass) R.id.btn_bypass else R.id.btn_on)
        reloadApps(this)
    }

    override fun onDestroy() {
        // A newer activity may already be set when an older one is destroyed; the identity check
        // leaves it in place.
        if (instance === this) instance = null
        scope.cancel()
        super.onDestroy()
    }

    companion object {
        /**
         * Guards receiver and cachedApps together in getCachedApps.
         */
        @JvmField
        val cacheLock = Any()
        @set:JvmStatic
        var receiver: BroadcastReceiver? = null
        @set:JvmStatic
        var cachedApps: List<PackageInfo>? = null
        @get:JvmStatic
        var instance: AppManagerActivity? = null
            private set

        /**
         * An empty appList gives an empty set, because empty entries are dropped.
         */
        private fun storedApps() = AppSettings.appList.split('\n').filter { it.isNotEmpty() }.toSet()

        /**
         * The first call registers the receiver on the application context, so it outlives this
         * activity; the installed package list is then fetched once and reused until cachedApps is
         * cleared.
         */
        private fun getCachedApps(context: Context): List<PackageInfo> = synchronized(cacheLock) {
            if (receiver == null) {
                val filter = IntentFilter().apply {
                    addAction(Intent.ACTION_PACKAGE_ADDED)
                    addAction(Intent.ACTION_PACKAGE_REMOVED)
                    addAction(Intent.ACTION_PACKAGE_REPLACED)
                    addDataScheme("package")
                }
                // One-shot: ClearProxiedAppsAction drops it, and the next load registers a new one.
                val packageReceiver = object : BroadcastReceiver() {
                    override fun onReceive(context: Context, intent: Intent) {
                        context.applicationContext.unregisterReceiver(this)
                        ClearProxiedAppsAction.INSTANCE.invoke()
                    }
                }
                val app = context.applicationContext
                if (Build.VERSION.SDK_INT >= 33) {
                    app.registerReceiver(packageReceiver, filter, Context.RECEIVER_EXPORTED)
                } else {
                    app.registerReceiver(packageReceiver, filter)
                }
                receiver = packageReceiver
            }
            cachedApps ?: context.packageManager.getInstalledPackages(0).also { cachedApps = it }
        }

        @JvmStatic
        fun reloadApps(activity: AppManagerActivity) {
            // Cancelling the earlier job first leaves only the latest load running.
            activity.loadJob?.cancel()
            activity.loadJob = activity.scope.launch(block = AppManagerLoadCoroutine(activity))
        }

        @JvmStatic
        fun isExcluded(activity: AppManagerActivity, app: ProxiedApp) = app.packageName == activity.packageName

        @JvmStatic
        fun getAppsAdapter(activity: AppManagerActivity) = activity.appsAdapter

        @JvmStatic
        fun getApps(activity: AppManagerActivity) = activity.apps

        @JvmStatic
        fun switchViews(activity: AppManagerActivity, to: View, from: View) {
            // Nothing to animate when to is already shown and from already hidden.
            if (to.visibility == View.VISIBLE && from.visibility == View.GONE) return
            to.alpha = 0f
            to.visibility = View.VISIBLE
            // Drop a pending hide on `to`, left by a fade-out this one replaces.
            to.animate().setListener(null).alpha(1f).setDuration(activity.shortAnimTime)
            from.animate().alpha(0f).setListener(AnimatorHideListener(from)).setDuration(activity.shortAnimTime)
        }
    }
}
