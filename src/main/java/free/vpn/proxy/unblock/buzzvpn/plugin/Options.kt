/*
 * Holds options as a map of keys to optional values plus a separate name, parsed from and written
 * to a ';'-separated string. The private parser splits on '\', '=' and ';'. The one-argument
 * constructor takes the first bare segment as the name, and the two-argument one takes an explicit
 * name, so every bare segment becomes a flag with a null value. serialize escapes the same
 * characters so its output parses back. equals and hashCode include the name.
 */
package free.vpn.proxy.unblock.buzzvpn.plugin

import android.os.Build

import java.util.HashMap
import java.util.Objects
import java.util.StringTokenizer

class Options : HashMap<String, String?> {
    private var name = ""

    constructor() : super()

    // Parses "[name;]key=value;flag;..." where '\' escapes ';', '=' and '\'
    private constructor(options: String?, removeName: Boolean) {
        if (options.isNullOrEmpty()) return
        if (options.any { it.isISOControl() }) throw IllegalStateException("No control characters allowed.")
        var shouldRemoveName = removeName
        // The appended ';' flushes the last segment. For "p;mode=tls;fast" with name removal, the
        // result is name "p", mode → "tls" and fast → null.
        val tokenizer = StringTokenizer("$options;", "\\=;", true)
        val buffer = StringBuilder()
        var key: String? = null
        while (tokenizer.hasMoreTokens()) {
            val token = tokenizer.nextToken()
            when (token) {
                "\\" -> buffer.append(tokenizer.nextToken())
                "=" -> if (key == null) {
                    // Only the first '=' splits key from value, so "a=b=c" gives key "a" and value
                    // "b=c".
                    key = buffer.toString()
                    buffer.setLength(0)
                } else buffer.append(token)
                ";" -> {
                    if (key != null) {
                        put(key, buffer.toString())
                        key = null
                    } else if (buffer.isNotEmpty()) {
                        if (shouldRemoveName) name = buffer.toString() else put(
                            buffer.toString(),
                            null
                        )
                    }
                    buffer.setLength(0)
                    // Cleared after the first ';', even for an empty segment, so ";x" makes x a
                    // flag rather than the name.
                    shouldRemoveName = false
                }
                else ->
                    buffer.append(token)
            }
        }
    }

    constructor(options: String?) : this(options, true)
    constructor(name: String, options: String?) : this(options, false) {
        this.name = name
    }

    fun getName() = name
    fun setName(value: String) {
        name = value
    }

    override fun equals(other: Any?) = this === other ||
            other?.javaClass == javaClass &&
            super.equals(other) &&
            name == (other as Options).name

    /**
     * Both branches compute 31*(31*1 + mapHash) + nameHash, the same value Objects.hash gives, so
     * the hash does not vary with API level.
     */
    override fun hashCode() =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) Objects.hash(super.hashCode(), name)
        else computeHash(super.hashCode(), name)

    fun computeHash(vararg elements: Any?): Int {
        var result = 1
        for (element in elements) {
            result = result * 31 + (element?.hashCode() ?: 0)
        }
        return result
    }

    /**
     * These overrides each delegate unchanged to HashMap.
     */
    override fun containsKey(key: String) = super.containsKey(key)
    override fun containsValue(value: String?) = super.containsValue(value)

    override val entries: MutableSet<MutableMap.MutableEntry<String, String?>>
        get() = super.entries

    override fun get(key: String) = super.get(key)

    override fun getOrDefault(key: String, defaultValue: String?) =
        super.getOrDefault(key, defaultValue)

    override val keys: MutableSet<String>
        get() = super.keys
    override val size: Int
        get() = super.size

    override fun remove(key: String) = super.remove(key)
    override fun remove(key: String, value: String?) =
        super.remove(key, value)

    override val values: MutableCollection<String?>
        get() = super.values

    private fun appendEscaped(builder: StringBuilder, str: String) {
        for (c in str) when (c) {
            ';', '=', '\\' -> builder.append('\\').append(c)
            else -> builder.append(c)
        }
    }

    fun serialize(excludeName: Boolean): String {
        val builder = StringBuilder()
        // With the name included but empty, the whole result is "" and entries are dropped as
        // well. Entries follow HashMap iteration order, so keys in the output are unordered.
        if (!excludeName) if (name.isEmpty()) return "" else appendEscaped(builder, name)
        for ((key, value) in entries) {
            if (builder.isNotEmpty()) builder.append(';')
            appendEscaped(builder, key)
            if (value != null) {
                builder.append('=')
                appendEscaped(builder, value)
            }
        }
        return builder.toString()
    }

    /**
     * Leaves out the name, so {k → "a;b"} prints as "k=a\;b".
     */
    override fun toString() = serialize(true)
}
