/*
 * Runs the VPN session on request. A start command builds a tun interface that takes all IPv4
 * traffic and follows the per-app list. A background thread then opens a protected TCP socket to
 * the selected server to time the connect. Results return to the main thread, where an attempt
 * counter drops any outcome made stale by a later start, stop or destroy. Clients bind with
 * ACTION_BIND, read the state and server name, and get state broadcasts plus periodic traffic
 * samples from the app's uid counters.
 */
package free.vpn.proxy.unblock.buzzvpn.core.bg

import android.content.Intent
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.net.VpnService
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.Process
import android.os.RemoteCallbackList
import android.os.SystemClock
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback
import free.vpn.proxy.unblock.buzzvpn.aidl.ServiceData
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder
import free.vpn.proxy.unblock.buzzvpn.core.database.ServerEntity
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings
import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import kotlin.concurrent.thread

/**
 * Opens the VPN interface for the selected server and checks that the server is reachable; it
 * forwards no packets. State changes happen on the main thread and go to every registered callback.
 */
class ProxyVpnService : VpnService() {
    companion object {
        const val ACTION_STOP = "free.vpn.proxy.unblock.buzzvpn.STOP"
        const val ACTION_BIND = "free.vpn.proxy.unblock.buzzvpn.SERVICE"
    }

    /**
     * Connect results and traffic tasks are posted here, so trafficTasks and the attempt checks
     * stay on the main thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val callbacks = RemoteCallbackList<IShadowsocksServiceCallback>()
    /**
     * One repeating sampler per client, keyed by its binder so a later call for the same client
     * finds and replaces it.
     */
    private val trafficTasks = HashMap<IBinder, Runnable>()

    @Volatile
    private var vpnState = VpnState.Idle

    @Volatile
    private var profileName: String? = null
    private var profileId = 0L

    // Bumped by every start and stop, so a connect attempt that finishes late is dropped.
    private var attempt = 0
    private var tun: ParcelFileDescriptor? = null
    private var socket: Socket? = null

    private val binder = object : IShadowsocksService.Stub() {
        override fun getState() = vpnState.ordinal

        override fun getServiceInfo() = profileName

        override fun registerCallback(callback: IShadowsocksServiceCallback?) {
            if (callback != null) {
                callbacks.register(callback)
            }
        }

        override fun unregisterCallback(callback: IShadowsocksServiceCallback?) {
            if (callback != null) {
                callbacks.unregister(callback)
                // The traffic task map belongs to the main thread, so the stop is posted rather
                // than run on this binder thread.
                handler.post { stopTraffic(callback) }
            }
        }

        override fun registerCallbackWithId(callback: IShadowsocksServiceCallback?, id: Long) {
            if (callback != null) {
                handler.post { startTraffic(callback, id) }
            }
        }

        override fun detachCallback(callback: IShadowsocksServiceCallback?) {
            if (callback != null) {
                handler.post { stopTraffic(callback) }
            }
        }
    }

    override fun onBind(intent: Intent?): IBinder? =
        if (intent?.action == ACTION_BIND) binder else super.onBind(intent)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == ACTION_STOP) {
            stopVpn()
        } else {
            startVpn()
        }
        return START_NOT_STICKY
    }

    override fun onRevoke() {
        stopVpn()
    }

    override fun onDestroy() {
        // Makes any running connect stale, so its tun and socket are closed when its result
        // arrives.
        attempt++
        trafficTasks.values.forEach { handler.removeCallbacks(it) }
        trafficTasks.clear()
        callbacks.kill()
        closeAll()
        super.onDestroy()
    }

    private fun startVpn() {
        // A second start while connecting or connected is ignored.
        if (vpnState.canStop()) {
            return
        }
        val current = ++attempt
        changeState(VpnState.Connecting)
        thread { connect(current) }
    }

    private fun stopVpn() {
        // Bumped before the check, so a connect still running is dropped; tun and socket are still
        // null then, and onConnected closes the new ones.
        attempt++
        if (vpnState.canStop()) {
            changeState(VpnState.Stopping)
            closeAll()
            changeState(VpnState.Stopped)
        }
        // Runs even when nothing was active, so a stop command always ends the service.
        stopSelf()
    }

    private fun connect(current: Int) {
        var fd: ParcelFileDescriptor? = null
        var sock: Socket? = null
        try {
            val server = AnalyticsHolder.AppConfig.currentProfiles?.first
                ?: throw IllegalStateException("No server selected")
            val tunFd = establish(server) ?: throw IllegalStateException("VPN permission not granted")
            fd = tunFd
            val s = Socket()
            sock = s
            // protect keeps this socket out of the tun, so the check goes straight to the server
            // and not through the VPN just created.
            if (!protect(s)) {
                throw IOException("Failed to protect the socket")
            }
            val start = SystemClock.elapsedRealtime()
            // The connect is bounded at 5000 ms; a timeout, unknown host or refusal lands in the
            // catch and reports Stopped with the exception message.
            s.connect(InetSocketAddress(server.host, server.port), 5000)
            // Elapsed milliseconds of the TCP connect; a start at 1000 and an end at 1180 give
            // 180.
            val latency = SystemClock.elapsedRealtime() - start
            handler.post { onConnected(current, server, tunFd, s, latency) }
        } catch (e: Exception) {
            closeQuietly(fd)
            closeQuietly(sock)
            handler.post {
                // A failure from a superseded attempt is ignored so it cannot overwrite the newer
                // state.
                if (current == attempt) {
                    changeState(VpnState.Stopped, e.message ?: e.javaClass.name)
                }
            }
        }
    }

    private fun establish(server: ServerEntity): ParcelFileDescriptor? {
        val builder = Builder()
            .setSession(server.countryName)
            .setMtu(1500)
            .addAddress(InetAddress.getByName("10.0.0.2"), 32)
            .addRoute(InetAddress.getByName("0.0.0.0"), 0)
        // Bypass mode excludes the listed apps; otherwise only listed apps are routed, and if none
        // was added the interface covers every app.
        if (AppSettings.isPerAppMode) {
            for (pkg in AppSettings.appList.split('\n').map { it.trim() }.filter { it.isNotEmpty() }) {
                try {
                    if (AppSettings.isBypassMode) {
                        builder.addDisallowedApplication(pkg)
                    } else {
                        builder.addAllowedApplication(pkg)
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // An app that is no longer installed is skipped.
                }
            }
        }
        return builder.establish()
    }

    private fun onConnected(current: Int, server: ServerEntity, fd: ParcelFileDescriptor, sock: Socket, latency: Long) {
        if (current != attempt) {
            closeQuietly(fd)
            closeQuietly(sock)
            return
        }
        tun = fd
        socket = sock
        profileName = server.countryName
        profileId = server.id
        // Stored under the server id: server 7 at 180 ms writes latency_7 = 180.
        AppSettings.dataStore.putLong("latency_" + server.id, latency)
        changeState(VpnState.Connected)
    }

    private fun changeState(state: VpnState, msg: String? = null) {
        // Set before the broadcast so getState already matches what callbacks receive; profileName
        // stays the last connected server's, since closeAll does not clear it.
        vpnState = state
        val n = callbacks.beginBroadcast()
        for (i in 0 until n) {
            try {
                callbacks.getBroadcastItem(i).onStateChanged(state.ordinal, msg, profileName)
            } catch (e: Exception) {
            }
        }
        callbacks.finishBroadcast()
    }

    private fun startTraffic(callback: IShadowsocksServiceCallback, intervalMs: Long) {
        stopTraffic(callback)
        // An interval of zero or less only stops the sampler.
        if (intervalMs <= 0) {
            return
        }
        var lastTx = txBytes()
        var lastRx = rxBytes()
        val task = object : Runnable {
            override fun run() {
                val stats = ServiceData()
                stats.txTotal = txBytes()
                stats.rxTotal = rxBytes()
                // Bytes since the previous sample scaled to one second: 50,000 bytes over 2,000 ms
                // gives 25,000.
                stats.txRate = (stats.txTotal - lastTx) * 1000 / intervalMs
                stats.rxRate = (stats.rxTotal - lastRx) * 1000 / intervalMs
                lastTx = stats.txTotal
                lastRx = stats.rxTotal
                try {
                    callback.onTrafficUpdated(profileId, stats)
                } catch (e: Exception) {
                    // A client that throws loses its sampler, which is not posted again.
                    trafficTasks.remove(callback.asBinder())
                    return
                }
                handler.postDelayed(this, intervalMs)
            }
        }
        trafficTasks[callback.asBinder()] = task
        handler.postDelayed(task, intervalMs)
    }

    private fun stopTraffic(callback: IShadowsocksServiceCallback) {
        trafficTasks.remove(callback.asBinder())?.let { handler.removeCallbacks(it) }
    }

    /**
     * TrafficStats can return a negative value when counts are unavailable; clamping keeps totals
     * at zero or more.
     */
    private fun txBytes() = TrafficStats.getUidTxBytes(Process.myUid()).coerceAtLeast(0)

    private fun rxBytes() = TrafficStats.getUidRxBytes(Process.myUid()).coerceAtLeast(0)

    private fun closeAll() {
        closeQuietly(tun)
        closeQuietly(socket)
        tun = null
        socket = null
    }

    private fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: IOException) {
        }
    }
}
