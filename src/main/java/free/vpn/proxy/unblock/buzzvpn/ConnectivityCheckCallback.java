package free.vpn.proxy.unblock.buzzvpn;

/**
 * Three-argument callback reporting the outcome of the reachability check for an event to
 * MainActivity.
 */
final class ConnectivityCheckCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function3 {

    final MainActivity activity;

    final String event;

    @Override
    public Object invoke(Object request, Object response, Object result) {
        onCheckResult((com.github.kittinunf.fuel.core.Request) request, (com.github.kittinunf.fuel.core.Response) response, (com.github.kittinunf.result.Result) result);
        return kotlin.Unit.INSTANCE;
    }

    public final void onCheckResult(com.github.kittinunf.fuel.core.Request request, com.github.kittinunf.fuel.core.Response response, com.github.kittinunf.result.Result<String, ? extends com.github.kittinunf.fuel.core.FuelError> result) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(request, "request");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(response, "response");
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(result, "result");
        String body = result.component1();
        com.github.kittinunf.fuel.core.FuelError error = result.component2();
        // Only whether error is null decides the outcome: event "init" reports "init_success" or
        // "init_fail", with "google" as the source.
        MainActivity.logEvent(this.activity, "google", this.event + "_" + (error == null ? "success" : "fail"));
    }

    ConnectivityCheckCallback(MainActivity activity, String event) {
        super(3);
        this.activity = activity;
        this.event = event;
    }
}
