/*
 * Client side of the service binding. connect binds with ACTION_BIND; when the binder arrives, the
 * manager links to death if asked, registers its callback stub, starts traffic sampling for a
 * positive interval, then reports the current state. Calls from the service arrive on binder
 * threads and are posted to the handler, where they reach whichever Callback is set at that
 * moment. disconnect undoes each step and clears the references.
 */
package free.vpn.proxy.unblock.buzzvpn.core.connection

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Handler
import android.os.IBinder
import android.os.RemoteException
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksService
import free.vpn.proxy.unblock.buzzvpn.aidl.IShadowsocksServiceCallback
import free.vpn.proxy.unblock.buzzvpn.aidl.ServiceData
import free.vpn.proxy.unblock.buzzvpn.core.bg.ProxyVpnService
import free.vpn.proxy.unblock.buzzvpn.core.bg.VpnState

/**
 * Binds to ProxyVpnService and relays its state, traffic and heartbeat updates to a Callback on
 * the handler's thread.
 */
class VpnManager(private val handler: Handler, private val listenForDeath: Boolean) : ServiceConnection,
    IBinder.DeathRecipient {

    interface Callback {
        fun stateChanged(state: VpnState, profileName: String?, msg: String?)

        @Throws(RemoteException::class)
        fun onServiceConnected(service: IShadowsocksService)

        fun onServiceDisconnected() {}

        fun onBinderDied() {}

        fun onProfileUpdated(profileId: Long) {}

        fun onStatsUpdated(profileId: Long, stats: ServiceData) {}
    }

    private var callback: Callback? = null
    private var bound = false
    private var binder: IBinder? = null
    private var service: IShadowsocksService? = null
    /**
     * Kept so onServiceConnected can start sampling for an interval set before the binder arrived.
     */
    private var updateInterval = 0L

    private val serviceCallback = object : IShadowsocksServiceCallback.Stub() {
        override fun onStateChanged(state: Int, msg: String?, profileName: String?) {
            // The ordinal maps back through VpnState, so both sides rely on the same enum order;
            // after disconnect callback is null and late posts do nothing.
            handler.post { callback?.stateChanged(VpnState.values()[state], profileName, msg) }
        }

        override fun onTrafficUpdated(profileId: Long, stats: ServiceData?) {
            if (stats != null) {
                handler.post { callback?.onStatsUpdated(profileId, stats) }
            }
        }

        override fun onHeartbeat(profileId: Long) {
            handler.post { callback?.onProfileUpdated(profileId) }
        }
    }

    fun connect(context: Context, callback: Callback) {
        // A second connect while bound is ignored and keeps the first Callback.
        if (bound) {
            return
        }
        this.callback = callback
        // Marked before bindService, so disconnect unbinds even if the binder never arrived.
        bound = true
        val intent = Intent(context, ProxyVpnService::class.java).setAction(ProxyVpnService.ACTION_BIND)
        context.bindService(intent, this, Context.BIND_AUTO_CREATE)
    }

    /**
     * Each step tolerates its own failure (a dead service, a death link never made, no binding),
     * so it can run more than once.
     */
    fun disconnect(context: Context) {
        try {
            service?.unregisterCallback(serviceCallback)
        } catch (e: RemoteException) {
        }
        if (listenForDeath) {
            try {
                binder?.unlinkToDeath(this, 0)
            } catch (e: NoSuchElementException) {
            }
        }
        if (bound) {
            try {
                context.unbindService(this)
            } catch (e: IllegalArgumentException) {
            }
            bound = false
        }
        binder = null
        service = null
        callback = null
    }

    fun setUpdateInterval(ms: Long) {
        updateInterval = ms
        val service = service ?: return
        try {
            // A positive interval restarts sampling at that period; zero or less stops it.
            if (ms > 0) {
                service.registerCallbackWithId(serviceCallback, ms)
            } else {
                service.detachCallback(serviceCallback)
            }
        } catch (e: RemoteException) {
        }
    }

    override fun onServiceConnected(name: ComponentName?, binder: IBinder) {
        this.binder = binder
        val service = IShadowsocksService.Stub.asInterface(binder)
        this.service = service
        try {
            if (listenForDeath) {
                binder.linkToDeath(this, 0)
            }
            service.registerCallback(serviceCallback)
            if (updateInterval > 0) {
                service.registerCallbackWithId(serviceCallback, updateInterval)
            }
            val callback = callback ?: return
            callback.onServiceConnected(service)
            // The state is read right after registering, so the Callback starts from the service's
            // current state without waiting for a change.
            callback.stateChanged(VpnState.values()[service.state], service.serviceInfo, null)
        } catch (e: RemoteException) {
            this.service = null
            this.binder = null
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        service = null
        binder = null
        // bound stays true, so disconnect still unbinds.
        callback?.onServiceDisconnected()
    }

    override fun binderDied() {
        // binderDied arrives on a binder thread, so the cleanup is posted to the handler.
        handler.post {
            service = null
            binder = null
            callback?.onBinderDied()
        }
    }
}
