package free.vpn.proxy.unblock.buzzvpn;

/**
 * Runnable that clears MainActivity's back-pressed flag when it runs.
 */
final class UpdateStateTask implements Runnable {
    final MainActivity activity;

    @Override // java.lang.Runnable
    public final void run() {
        MainActivity.setBackPressed(activity, false);
    }

    UpdateStateTask(MainActivity activity) {
        this.activity = activity;
    }
}
