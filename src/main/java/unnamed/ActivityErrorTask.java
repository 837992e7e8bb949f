package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

/** Shows a player error on the UI thread; kind 1 is a LUT file that could not be read. */
public final class ActivityErrorTask implements Runnable {
    public final ProPlayerActivity activity;
    public final Exception error;

    public ActivityErrorTask(ProPlayerActivity activity, Exception error, byte kind) {
        this.activity = activity;
        this.error = error;
    }

    @Override
    public void run() {
        MonitorLog.INSTANCE.addEntry(2, "LUT load: " + error);
        activity.showMessage("LUT error: " + error.getMessage());
    }
}
