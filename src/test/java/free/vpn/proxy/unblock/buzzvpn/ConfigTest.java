/*
 * Unit tests for config handling: Buzz.addServers turning JSON entries into database rows and
 * picking a default profile, the crc32Of, shuffle and isChinaRegion helpers, and plugin Options
 * strings with escapes, bare keys and round trips. Robolectric supplies the application context.
 */
package free.vpn.proxy.unblock.buzzvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import free.vpn.proxy.unblock.buzzvpn.core.Buzz;
import free.vpn.proxy.unblock.buzzvpn.core.database.PrivateDatabase;
import free.vpn.proxy.unblock.buzzvpn.core.database.ServerEntity;
import free.vpn.proxy.unblock.buzzvpn.core.preference.AppSettings;
import free.vpn.proxy.unblock.buzzvpn.plugin.Options;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Servers from config data, and plugin options. */
@RunWith(RobolectricTestRunner.class)
public class ConfigTest {
    private static JSONObject server(String host, String port, String pwd) throws Exception {
        // Ports are strings, as in config data; every entry uses country code FR.
        return new JSONObject().put("host", host).put("port", port).put("pwd", pwd).put("country", "FR");
    }

    @Test
    public void addServersFillsDatabaseAndSetsDefaultOnce() throws Exception {
        Buzz buzz = new Buzz();
        // b has a non-numeric port and c an empty password; a and d are well formed.
        buzz.addServers(new JSONArray().put(server("a.example", "443", "p1")).put(server("b.example", "x", "p2"))
                .put(server("c.example", "80", "")).put(server("d.example", "81", "p4")), "chacha20");
        // Server ids are the CRC32 of the host followed by the port text, here "a.example443".
        long first = Buzz.Companion.crc32Of("a.example443");
        // The first stored server becomes the selected profile.
        assertEquals(first, AppSettings.INSTANCE.getProfileId());
        ServerEntity stored = PrivateDatabase.serverDao().get(first);
        // Country code FR is stored as the name France.
        assertEquals("France", stored.getCountryName());
        assertEquals(443, stored.getPort());
        assertEquals("p1", stored.getPassword());
        assertEquals("chacha20", stored.getMethod());
        // The entry with an empty password is not stored, yet d, which comes after it, still is.
        assertNull(PrivateDatabase.serverDao().get(Buzz.Companion.crc32Of("c.example80")));
        assertEquals(81, PrivateDatabase.serverDao().get(Buzz.Companion.crc32Of("d.example81")).getPort());

        buzz.addServers(new JSONArray().put(server("e.example", "1", "p5")), "m");
        // A later call keeps the profile already selected.
        assertEquals(first, AppSettings.INSTANCE.getProfileId());
        PrivateDatabase.serverDao().clear();
        assertNull(PrivateDatabase.serverDao().get(first));
    }

    @Test
    public void configHelpers() throws Exception {
        assertEquals(0x352441C2L, Buzz.Companion.crc32Of("abc"));
        JSONArray shuffled = new Buzz().shuffle(new JSONArray("[1,2,3,4,5]"));
        int sum = 0;
        for (int i = 0; i < shuffled.length(); i++) {
            sum += shuffled.getInt(i);
        }
        // Only the total is checked: 1+2+3+4+5 = 15; the order is not asserted.
        assertEquals(15, sum);
        assertFalse(new Buzz().isChinaRegion(org.robolectric.RuntimeEnvironment.getApplication()));
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        try {
            // With simplified Chinese as the default locale the check reports a China region;
            // finally restores US for later tests.
            assertTrue(new Buzz().isChinaRegion(org.robolectric.RuntimeEnvironment.getApplication()));
        } finally {
            Locale.setDefault(Locale.US);
        }
    }

    @Test
    public void optionsParseAndSerialize() {
        // The first field is the name. "fast" has no value and maps to null, "\;" escapes a
        // semicolon, and the empty trailing fields add nothing, leaving 3 entries.
        Options options = new Options("obfs;mode=tls;fast;path=a\\;b;;");
        assertEquals("obfs", options.getName());
        assertEquals("tls", options.get("mode"));
        assertTrue(options.containsKey("fast"));
        assertNull(options.get("fast"));
        assertEquals("a;b", options.get("path"));
        assertEquals(3, options.size());
        assertEquals(options, new Options("obfs", options.toString()));
        assertEquals(options.hashCode(), new Options(options.serialize(false)).hashCode());
        assertEquals("", new Options(";x").serialize(false));
        try {
            // A newline is a control character and makes the constructor throw
            // IllegalStateException.
            new Options("a\n");
            throw new AssertionError("control characters are refused");
        } catch (IllegalStateException expected) {
        }
    }
}
