package free.vpn.proxy.unblock.buzzvpn;

/**
 * Callers use DebugLog.companion.log(tag, str); both arguments must be non-null.
 */
public final class DebugLog {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        // Output is switched off; the arguments are only checked for null.
        public final void log(String tag, String str) {
            e.g.b.k.b(tag, "tag");
            e.g.b.k.b(str, "str");
        }

        private Companion() {
        }

        public Companion(e.g.b.g marker) {
            this();
        }

    }
}
