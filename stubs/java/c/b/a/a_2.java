// Stand-in for the crash reporter (not served): a plain stand-in written from its callers, not the
// vendor's code. a(Throwable) writes the throwable to the log.
package c.b.a;

import android.util.Log;

public final class a_2 {
    public static void a(Throwable throwable) {
        Log.e("CrashReport", "caught", throwable);
    }
}
