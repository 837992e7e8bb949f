/*
 * Runs a folder chip's action in the screenshot library. Kind 0 applies the folder as the filter;
 * any other kind opens a confirmation dialog whose Delete button passes the folder on with kind 3.
 */
package unnamed;

import com.symevex.app.pro.ScreenshotLibraryActivity;

// A folder chip: kind 0 shows the folder, kind 1 asks to delete it.
public final class FolderChipAction implements ScreenshotAction {
    public final ScreenshotLibraryActivity activity;
    public final String folder;
    public final byte kind;

    public FolderChipAction(ScreenshotLibraryActivity activity, String folder, byte kind) {
        this.activity = activity;
        this.folder = folder;
        this.kind = kind;
    }

    @Override
    public final void perform() {
        if (kind == 0) {
            // The new filter is stored before the chips are refreshed and the library reloads.
            activity.folderFilter = folder;
            activity.refreshFolderChips();
            activity.reloadLibrary();
            return;
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(activity).setTitle("Delete folder");
        builder.params.message = "Delete \"" + folder + "\" and everything in it?";
        builder.setPositiveButton("Delete", new DialogClickListener(activity, folder, (byte) 3));
        builder.addCancelButton();
        builder.show();
    }
}
