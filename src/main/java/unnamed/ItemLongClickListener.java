package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

// A long press on a grid cell starts selection with that file (or toggles it while selecting).
public final class ItemLongClickListener implements AdapterView.OnItemLongClickListener {
    public final ScreenshotLibraryActivity activity;

    public ItemLongClickListener(ScreenshotLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectionMode = true;
        activity.toggleSelection((File) activity.files.get(position));
        return true;
    }
}
