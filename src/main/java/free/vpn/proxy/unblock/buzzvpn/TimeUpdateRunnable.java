/*
 * Writes the strings computed by ElapsedTimerTask into the elapsed and remaining-time views; it is
 * posted through runOnUiThread because views must be changed on the UI thread.
 */
package free.vpn.proxy.unblock.buzzvpn;

import android.widget.TextView;

final class TimeUpdateRunnable implements Runnable {
    final String elapsedText;
    final String remainText;
    final ElapsedTimerTask task;

    @Override
    public final void run() {
        MainActivity.getElapseView(this.task.activity).setText(this.elapsedText);

        TextView textView = (TextView) this.task.activity.findCachedViewById(R.id.tv_remain_time);

        // The label and value are joined by a space, matching the text set in onCreate.
        textView.setText(this.task.activity.getResources().getString(R.string.label_remain_time) + " " + this.remainText);
    }

    TimeUpdateRunnable(String elapsedText, String remainText, ElapsedTimerTask elapsedTimerTask) {

        this.elapsedText = elapsedText;
        this.remainText = remainText;
        this.task = elapsedTimerTask;
    }
}
