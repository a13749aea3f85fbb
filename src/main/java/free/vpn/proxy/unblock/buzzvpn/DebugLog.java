/*
 * Exposes a logging entry point through a static companion whose log method takes a tag and a
 * message but writes nothing, so calls compile and cost only two null checks.
 */
package free.vpn.proxy.unblock.buzzvpn;

public final class DebugLog {

    public static final Companion companion = new Companion(null);

    public static final class Companion {

        // Output is switched off; the arguments are only checked for null.
        public final void log(String tag, String str) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(tag, "tag");
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(str, "str");
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

    }
}
