/*
 * Service states; their ordinals are the state integers sent over binder.
 */
package free.vpn.proxy.unblock.buzzvpn.core.bg

enum class VpnState {
    Idle,
    Connecting,
    Connected,
    Stopping,
    Stopped;

    fun canStop() = this == Connecting || this == Connected
}
