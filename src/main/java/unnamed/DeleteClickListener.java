/*
 * A dialog button listener that deletes every file in the activity's selectedFiles, then asks the
 * activity to reload the library. The kind byte and the button index are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

// "Delete" of the library's confirmation: removes the selected files and reloads.
public final class DeleteClickListener implements DialogInterface.OnClickListener {
    public final ScreenshotLibraryActivity activity;

    public DeleteClickListener(ScreenshotLibraryActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Entries are cast to File, so any other type throws ClassCastException.
        for (Object f : activity.selectedFiles) ((File) f).delete();
        activity.reloadLibrary();
    }
}
