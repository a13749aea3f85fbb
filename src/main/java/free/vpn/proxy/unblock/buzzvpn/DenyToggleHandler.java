package free.vpn.proxy.unblock.buzzvpn;

final class DenyToggleHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    final MainActivity activity;

    @Override
    public Object invoke(Object value) {
        onDenyChanged(((Boolean) value).booleanValue());
        return kotlin.Unit.INSTANCE;
    }

    public final void onDenyChanged(boolean denied) {
        MainActivity.setDenied(activity, denied);
        // Logged after setDenied, so the event shows isDenied after the change.
        MainActivity.logEvent(activity, "data", "deny_" + MainActivity.isDenied(activity));
    }

    DenyToggleHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
