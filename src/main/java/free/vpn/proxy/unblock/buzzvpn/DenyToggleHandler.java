package free.vpn.proxy.unblock.buzzvpn;

final class DenyToggleHandler extends e.g.b.l implements e.g.a.l {
    final MainActivity activity;

    @Override // e.g.a.l
    public Object a(Object value) {
        onDenyChanged(((Boolean) value).booleanValue());
        return e.u.a;
    }

    public final void onDenyChanged(boolean denied) {
        MainActivity.setDenied(activity, denied);
        // Logged after setDenied, so the event shows isInteractive after the change.
        MainActivity.logEvent(activity, "data", "deny_" + MainActivity.isInteractive(activity));
    }

    DenyToggleHandler(MainActivity activity) {
        super(1);
        this.activity = activity;
    }
}
