package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

/** Player UI actions run on the UI thread: 0 unlock, 1 lock, 2 double tap, 5 bad LUT file. */
public final class TapRunnable implements Runnable {
    public final ProPlayerActivity activity;
    public final byte kind;

    public TapRunnable(ProPlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0 -> activity.setLocked(false);
            case 1 -> activity.setLocked(true);
            case 2 -> activity.onDoubleTap();
            default -> activity.showMessage("Not a valid .cube LUT file");
        }
    }
}
