/*
 * Formats the whole seconds since recording began, writes them to the indicator when it is a
 * TextView, then reposts itself one second later, so the label keeps updating for as long as the
 * callback stays queued.
 */
package unnamed;

import android.os.SystemClock;
import android.widget.TextView;

import com.symevex.app.pro.ProPlayerActivity;

import java.util.Locale;

// While recording, shows the time recorded on the record indicator each second.
public final class RecordTicker implements Runnable {
    public final ProPlayerActivity activity;

    public RecordTicker(ProPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Negative elapsed time clamps to 0; e.g. 3725000 ms gives s = 3725, shown as 1:02:05,
        // while s = 125 shows as 02:05.
        long s = Math.max(0, SystemClock.uptimeMillis() - activity.recordStartTime) / 1000;
        String time = s >= 3600 ? String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
                : String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
        if (activity.recIndicator instanceof TextView label) label.setText("● REC " + time);
        activity.handler.postDelayed(this, 1000);
    }
}
