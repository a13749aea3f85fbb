package free.vpn.proxy.unblock.buzzvpn;

/**
 * Three-argument callback reporting a purchase outcome for sku to MainActivity.
 */
final class PurchaseResultCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    final MainActivity activity;

    final String sku;

    @Override
    public Object invoke(Object request, Object response, Object result) {
        onPurchaseResult((com.github.kittinunf.fuel.core.Request) request, (com.github.kittinunf.fuel.core.Response) response, (com.github.kittinunf.result.Result) result);
        return kotlin.Unit.INSTANCE;
    }

    public final void onPurchaseResult(com.github.kittinunf.fuel.core.Request request, com.github.kittinunf.fuel.core.Response response, com.github.kittinunf.result.Result<String, ? extends com.github.kittinunf.fuel.core.FuelError> result) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(request, "request");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
        String orderId = result.component1();
        com.github.kittinunf.fuel.core.FuelError error = result.component2();
        // Only whether error is null decides the outcome: sku "pro" reports "pro_success" or
        // "pro_fail", with "google" as the source.
        MainActivity.logEvent(this.activity, "google", this.sku + "_" + (error == null ? "success" : "fail"));
    }

    PurchaseResultCallback(MainActivity activity, String sku) {
        super(3);
        this.activity = activity;
        this.sku = sku;
    }
}
