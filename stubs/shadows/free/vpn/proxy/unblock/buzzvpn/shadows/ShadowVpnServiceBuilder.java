// Robolectric has no system VPN service behind VpnService.Builder (the per-app calls throw and
// establish() returns null). This is a plain stand-in for that device part: it records the per-app
// packages and hands out a temp file as the tun descriptor.
package free.vpn.proxy.unblock.buzzvpn.shadows;

import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(VpnService.Builder.class)
public class ShadowVpnServiceBuilder {

    private static final List<String> allowed = new CopyOnWriteArrayList<>();
    private static final List<String> disallowed = new CopyOnWriteArrayList<>();

    @RealObject
    private VpnService.Builder realBuilder;

    @Implementation
    protected VpnService.Builder addAllowedApplication(String packageName) {
        allowed.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) {
        disallowed.add(packageName);
        return realBuilder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() {
        try {
            File file = File.createTempFile("tun", null);
            file.deleteOnExit();
            return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static List<String> getAllowed() {
        return allowed;
    }

    public static List<String> getDisallowed() {
        return disallowed;
    }
}
