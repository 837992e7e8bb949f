package unnamed;

import android.content.Context;

/** Where grabs are saved: on the background executor (default) or on the UI thread ("pro"/grab_background). */
public final class CapturePreferences {
    public static volatile boolean background = true;

    private CapturePreferences() {
    }

    public static void load(Context context) {
        background = context.getSharedPreferences("pro", Context.MODE_PRIVATE).getBoolean("grab_background", true);
    }

    public static boolean saveInBackground() {
        return background;
    }
}
