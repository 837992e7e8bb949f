package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

// A tap on a grid cell: toggles the file while selecting, else opens the viewer on it.
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final ScreenshotLibraryActivity activity;

    public ItemClickListener(ScreenshotLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.selectionMode) activity.toggleSelection((File) activity.files.get(position));
        else VideoViewer.open(activity, position);
    }
}
