/*
 * Stores servers in one SQLite table and hands out ServerDao objects over one shared open helper.
 * The helper is built on the Context from AnalyticsHolder, so AnalyticsHolder.init must run first,
 * and it is replaced when that context changes. ServerDao maps ServerEntity fields to columns of
 * the same names.
 */
package free.vpn.proxy.unblock.buzzvpn.core.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder

/** The server database, plain SQLite in the app's context. */
object PrivateDatabase {
    private var helper: Helper? = null

    @JvmStatic
    @Synchronized
    fun serverDao(): ServerDao {
        val context = AnalyticsHolder.AppConfig.getContext()
        // A different context object closes the old helper before the new one is stored; each call
        // returns a fresh ServerDao over the current helper.
        val current = helper?.takeIf { it.owner === context } ?: Helper(context).also { helper?.close(); helper = it }
        return ServerDao(current)
    }

    class Helper(val owner: Context) : SQLiteOpenHelper(owner, "private.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            db.execSQL("CREATE TABLE servers (id INTEGER PRIMARY KEY, countryName TEXT NOT NULL, method TEXT NOT NULL, " +
                    "host TEXT NOT NULL, port INTEGER NOT NULL, password TEXT NOT NULL)")
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }
}

class ServerDao(private val helper: SQLiteOpenHelper) {
    fun clear() {
        helper.writableDatabase.delete("servers", null, null)
    }

    fun insert(server: ServerEntity) {
        val values = ContentValues()
        values.put("id", server.id)
        values.put("countryName", server.countryName)
        values.put("method", server.method)
        values.put("host", server.host)
        values.put("port", server.port)
        values.put("password", server.password)
        // A row with the same id is replaced, so inserting a server again updates it.
        helper.writableDatabase.insertWithOnConflict("servers", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    operator fun get(id: Long): ServerEntity? {
        helper.readableDatabase.query("servers", null, "id = ?", arrayOf(id.toString()), null, null, null).use {
            // No row for the id gives null.
            if (!it.moveToFirst()) return null
            val server = ServerEntity()
            // getColumnIndexOrThrow throws if the table lacks a column.
            server.id = it.getLong(it.getColumnIndexOrThrow("id"))
            server.countryName = it.getString(it.getColumnIndexOrThrow("countryName"))
            server.method = it.getString(it.getColumnIndexOrThrow("method"))
            server.host = it.getString(it.getColumnIndexOrThrow("host"))
            server.port = it.getInt(it.getColumnIndexOrThrow("port"))
            server.password = it.getString(it.getColumnIndexOrThrow("password"))
            return server
        }
    }
}
