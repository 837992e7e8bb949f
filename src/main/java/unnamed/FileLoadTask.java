/*
 * Runs one of two file jobs, chosen only by the order of the constructor's arguments. The (file,
 * activity) form sets mode 0, which parses the file as a lookup table, stores it on the activity
 * and posts a UI task. The (activity, file) form sets mode 1, which only shows a "Saved" message.
 */
package unnamed;

import com.symevex.app.pro.ProPlayerActivity;

import java.io.File;
import java.io.FileInputStream;

public final class FileLoadTask implements Runnable {

    public final byte mode;
    public final ProPlayerActivity activity;
    public final File file;

    public FileLoadTask(ProPlayerActivity activity, File file) {
        this.mode = (byte) 1;
        this.activity = activity;
        this.file = file;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                try {
                    FileInputStream fileInputStream = new FileInputStream(file);
                    try {
                        LutTable lut = UploadReader.read(fileInputStream);
                        // A null result means the file could not be read as a table, so a
                        // different UI task is posted and nothing is stored.
                        if (lut == null) {
                            activity.runOnUiThread(new TapRunnable(activity, (byte) 5));
                        } else {
                            // The table is stored before the UI task is posted, so that task finds
                            // the active upload already set.
                            activity.tools.activeUpload.set(lut);
                            activity.runOnUiThread(new MultiTaskRunnable(activity, file, lut, (byte) 5));
                        }
                    } catch (Throwable th) {
                        try {
                            throw th;
                        } catch (Throwable th2) {
                            // On failure the stream is closed with the original error attached and
                            // the error is rethrown; the outer catch then reports any Exception on
                            // the UI thread.
                            Closer.closeFinally(fileInputStream, th);
                            throw th2;
                        }
                    }
                    fileInputStream.close();
                } catch (Exception e) {
                    activity.runOnUiThread(new ActivityErrorTask(activity, e, (byte) 1));
                }
                return;
            default:
                activity.showMessage("Saved: " + file.getName());
                return;
        }
    }

    public FileLoadTask(File file, ProPlayerActivity activity) {
        this.mode = (byte) 0;
        this.file = file;
        this.activity = activity;
    }
}
