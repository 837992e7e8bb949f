package unnamed;

import com.symevex.app.pro.ScreenshotLibraryActivity;

// Back in the library: closes the viewer, else leaves selection, else the screen.
public final class BackPressedCallback {
    public final ScreenshotLibraryActivity activity;

    public BackPressedCallback(ScreenshotLibraryActivity activity) {
        this.activity = activity;
    }

    public final void handleOnBackPressed() {
        if (activity.currentViewer != null) activity.closeViewer();
        else if (activity.selectionMode) activity.reloadLibrary();
        else activity.finish();
    }
}
