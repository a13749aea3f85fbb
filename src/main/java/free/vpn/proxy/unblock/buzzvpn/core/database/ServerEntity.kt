package free.vpn.proxy.unblock.buzzvpn.core.database

/** A server from the config; its id is the CRC32 of host and port. */
class ServerEntity {
    var id: Long = 0
    var countryName: String = ""
    var method: String = ""
    var host: String = ""
    var port: Int = 0
    var password: String = ""
}
