/*
 * Sends one text to one of the activity's display methods, chosen by kind, each time it is run.
 */
package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

/** Shows a text on the player: 0 message, 1 status line, 2 toast, 3 error, 4 metadata line. */
public final class PlayerTextTask implements Runnable {
    public final ProPlayerActivity activity;
    public final String text;
    public final byte kind;

    public PlayerTextTask(ProPlayerActivity activity, String text, byte kind) {
        this.activity = activity;
        this.text = text;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Kind 3 logs at level 2 and then shows the text; 4 and any unlisted value go to the
        // metadata line.
        switch (kind) {
            case 0 -> activity.showMessage(text);
            case 1 -> activity.showStatus(text);
            case 2 -> activity.showToast(text);
            case 3 -> {
                MonitorLog.INSTANCE.addEntry(2, text);
                activity.showMessage(text);
            }
            default -> activity.metaText.setText(text);
        }
    }
}
