package free.vpn.proxy.unblock.buzzvpn;

import android.app.Application;
import android.content.res.Configuration;

import free.vpn.proxy.unblock.buzzvpn.core.AnalyticsHolder;

public final class App extends Application {
    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration newConfig) {
        // Throws when newConfig is null, before super or AppConfig is reached.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        AnalyticsHolder.AppConfig.onConfigurationChanged();
    }

    @Override // android.app.Application
    public void onCreate() {
        super.onCreate();
        AnalyticsHolder.AppConfig.init(this, kotlin.jvm.internal.Reflection.getOrCreateKotlinClass(MainActivity.class));
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }
}
