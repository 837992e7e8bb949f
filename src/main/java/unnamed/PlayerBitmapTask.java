/*
 * Saves one grab when run: it names the file from the current time to the millisecond and writes
 * the bitmap as JPEG at quality 95. On success it passes the file to a FileLoadTask. On failure it
 * deletes the partial file, logs at level 2 and shows the message on the UI thread.
 */
package unnamed;

import android.graphics.Bitmap;

import com.symevex.app.pro.ProPlayerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Saves a grab as JPEG in the grabs folder: kind 2 on a worker (result posted), kind 3 on the UI thread. */
public final class PlayerBitmapTask implements Runnable {
    public final ProPlayerActivity activity;
    public final Bitmap bitmap;
    public final byte kind;

    public PlayerBitmapTask(ProPlayerActivity activity, Bitmap bitmap, byte kind) {
        this.activity = activity;
        this.bitmap = bitmap;
        this.kind = kind;
    }

    @Override
    public void run() {
        File dir = new File(activity.getExternalFilesDir(null), "Grabs");
        dir.mkdirs();
        // Millisecond precision keeps quick successive grabs from sharing a name; a file that
        // already has the name is overwritten.
        String stamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        File file = new File(dir, "Grab_" + stamp + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // compress returning false is turned into an exception so that the catch deletes the
            // empty file.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out)) throw new java.io.IOException("encode failed");
        } catch (Exception e) {
            file.delete();
            MonitorLog.INSTANCE.addEntry(2, "grab save: " + e.getMessage());
            activity.runOnUiThread(() -> activity.showMessage("Grab failed: " + e.getMessage()));
            return;
        }
        FileLoadTask saved = new FileLoadTask(activity, file);
        // Kind 2 posts the follow-up to the UI thread; any other kind runs it on the current
        // thread.
        if (kind == 2) activity.runOnUiThread(saved); else saved.run();
    }
}
