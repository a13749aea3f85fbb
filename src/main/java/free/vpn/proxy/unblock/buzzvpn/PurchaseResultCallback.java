package free.vpn.proxy.unblock.buzzvpn;

/**
 * Three-argument callback reporting a purchase outcome for sku to MainActivity.
 */
final class PurchaseResultCallback extends e.g.b.l implements e.g.a.q {

    final MainActivity activity;

    final String sku;

    @Override
    public Object a(Object request, Object response, Object result) {
        onPurchaseResult((c.c.a.a.a.N) request, (c.c.a.a.a.V) response, (c.c.a.b.a_2) result);
        return e.u.a;
    }

    public final void onPurchaseResult(c.c.a.a.a.N request, c.c.a.a.a.V response, c.c.a.b.a_2<String, ? extends c.c.a.a.a.x> result) {
        e.g.b.k.b(request, "request");
        e.g.b.k.b(response, "response");
        e.g.b.k.b(result, "result");
        String orderId = result.a();
        c.c.a.a.a.x error = result.b();
        // Only whether error is null decides the outcome: sku "pro" reports "pro_success" or
        // "pro_fail", with "google" as the source.
        MainActivity.reportPurchase(this.activity, "google", this.sku + "_" + (error == null ? "success" : "fail"));
    }

    PurchaseResultCallback(MainActivity activity, String sku) {
        super(3);
        this.activity = activity;
        this.sku = sku;
    }
}
