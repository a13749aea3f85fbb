/*
 * Loads the app's server configuration from a file and stores it. applyConfig reads the file,
 * passes its text through the native decode, and parses the result as JSON. It then replaces every
 * stored server with the shuffled regular and VIP lists and saves those lists, the forbidden list
 * and the ads block to AnalyticsHolder.AppConfig. The companion's init loads the native library,
 * so it runs before decode can be called. getCountryCode and isChinaRegion work apart from the
 * config path, using the network country and then the default locale.
 */
package free.vpn.proxy.unblock.buzzvpn.core

import android.content.Context
import android.telephony.TelephonyManager
import android.text.TextUtils

import free.vpn.proxy.unblock.buzzvpn.core.database.PrivateDatabase
import free.vpn.proxy.unblock.buzzvpn.core.database.ServerEntity
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings

import java.io.File
import java.nio.charset.Charset
import java.util.Locale
import java.util.Random
import java.util.zip.CRC32

import org.json.JSONArray
import org.json.JSONObject

class Buzz {
    // Decodes the config file content in the native library
    external fun decode(context: Any?, data: String?): String

    /**
     * The callback runs only after every step succeeds. A missing file, blank text or blank
     * decoded text returns early without calling it, and JSON errors propagate to the caller.
     */
    fun applyConfig(configFile: File, context: Context, call: () -> Unit) {
        if (!configFile.exists()) {
            return
        }

        var data = configFile.readText()
        if (data.isBlank()) {
            return
        }

        data = decode(context, data)
        if (data.isBlank()) {
            return
        }

        val json = JSONObject(data)
        val method = json.optString("method")

        // getJSONArray throws if either "servers" or "vip_servers" is absent, while "forbidden"
        // and "ads" are optional and may be saved as null.
        var servers = json.getJSONArray("servers")
        val vipServers = json.getJSONArray("vip_servers")
        // This runs after parsing, so a malformed config leaves the stored servers as they were.
        PrivateDatabase.serverDao().clear()
        val appConfig = AnalyticsHolder.AppConfig
        // The shuffle happens in place, so the saved list, the insert order and the entry at index
        // 0 that may become the default profile all share the shuffled order.
        shuffle(servers)
        appConfig.saveServers(servers)
        addServers(servers, method)

        servers = vipServers
        shuffle(servers)
        appConfig.saveVipServers(servers)
        addServers(servers, method)

        val forbidden = json.optJSONArray("forbidden")
        appConfig.saveForbidden(forbidden)
        val ads = json.optJSONObject("ads")
        appConfig.saveAds(ads)
        call.invoke()
    }

    /**
     * Returns the ISO code of the mobile network's country, which can be empty with no network.
     * Any exception, such as a missing telephony service, yields "".
     */
    fun getCountryCode(context: Context): String {
        return try {
            val iso = (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).networkCountryIso
            return iso
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * True when the network country is "cn", ignoring case. Otherwise both the locale language
     * must be "zh" and the locale country "CN", so zh_TW or en_CN give false.
     */
    fun isChinaRegion(context: Context): Boolean {
        var region = getCountryCode(context)
        if (!TextUtils.isEmpty(region) && "cn".equals(region,
                ignoreCase = true)
        ) {
            return true
        } else {
            val locale = Locale.getDefault()
            val language = locale.language
            region = locale.country
            return if (TextUtils.isEmpty(language) || TextUtils.isEmpty(region) ||
                !"zh".equals(language, ignoreCase = true) || !"cn".equals(region, ignoreCase = true)
            ) {
                false
            } else {
                true
            }
        }
    }

    /**
     * An in-place Fisher–Yates shuffle that also returns the same array. For length 3, i=2 swaps
     * index 2 with a random index in 0..2, then i=1 swaps within 0..1, and i=0 swaps with itself.
     */
    fun shuffle(array: JSONArray): JSONArray {
        val rd = Random()
        for (i in array.length() - 1 downTo 0) {
            val r = rd.nextInt(i + 1)
            val s = array[r]
            array.put(r, array[i])
            array.put(i, s)
        }
        return array
    }

    fun addServers(servers: JSONArray, method: String) {
        for (i in 0 until servers.length()) {
            try {
                val server = servers.getJSONObject(i)
                val host = server.optString("host")
                val pwd = server.optString("pwd")
                val port = server.optString("port")
                // The server id is the CRC32 of host and port
                val hostId = crc32Of(host + port)
                // Entries with a blank host or password are skipped, as are those whose id is 0,
                // since crc32Of returns 0 on failure. Entries sharing host and port get the same
                // id.
                if (host.isBlank() || pwd.isBlank() || hostId == 0L) {
                    continue
                }
                val serverEntity = ServerEntity()
                serverEntity.id = hostId
                serverEntity.countryName = getCountryName(server)
                serverEntity.method = method
                serverEntity.host = host
                // A non-numeric port throws NumberFormatException here, so that entry is skipped
                // by the catch below.
                serverEntity.port = port.toInt()
                serverEntity.password = pwd
                PrivateDatabase.serverDao().insert(serverEntity)
                // Only the entry at index 0 of a list can become the default profile, and only
                // while none is set. If the first regular entry is skipped, the first VIP entry
                // may be chosen instead.
                if (AppSettings.profileId == 0L && i == 0) {
                    AppSettings.profileId = hostId
                }
            } catch (e: java.lang.Exception) {
                // malformed entries are skipped
            }
        }
    }

    companion object {

        /**
         * The CRC32 of the UTF-8 bytes, an unsigned 32-bit value held in a Long (0 to 4294967295).
         * The return inside with exits the function.
         */
        fun crc32Of(str: String): Long {
            return try {
                val crc32 = CRC32()
                with(crc32) {
                    update(str.toByteArray(Charset.forName("UTF-8")))
                    return value
                }
            } catch (e: Exception) {
                e.printStackTrace()
                0
            }
        }

        /**
         * With an empty "country", displayCountry is empty, so the "country_name" field is used
         * instead.
         */
        fun getCountryName(server: JSONObject): String {
            try {
                return Locale("", server.optString("country")).displayCountry.ifEmpty { server.optString("country_name") }
            } catch (e: Exception) {
                return server.optString("country_name")
            }
        }

        /**
         * Runs when the class is first initialized, loading the native library that provides
         * decode.
         */
        init {
            System.loadLibrary("buzz")
        }
    }

}
