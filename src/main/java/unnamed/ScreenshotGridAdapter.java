/*
 * Supplies grid cells for the screenshot library from the activity's file list, selection set,
 * thumbnail cache and executor. Each cell is a 120 dp frame that stacks a centre-cropped
 * thumbnail, a play marker shown only for .mp4 files and a selection overlay. A cached thumbnail
 * is shown at once; a missing one is handed to a background task on the executor.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

public final class ScreenshotGridAdapter extends BaseAdapter {
    public final ScreenshotLibraryActivity activity;

    public ScreenshotGridAdapter(ScreenshotLibraryActivity screenshotLibraryActivity) {
        this.activity = screenshotLibraryActivity;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.activity.files.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return (File) this.activity.files.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Positions double as ids, so an id changes when the file list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        boolean z = true;
        parent.getClass();
        // Only a FrameLayout is reused; any other view, or null, gets a fresh cell built below.
        FrameLayout frameLayout = convertView instanceof FrameLayout ? (FrameLayout) convertView : null;
        ScreenshotLibraryActivity screenshotLibraryActivity = this.activity;
        if (frameLayout == null) {
            FrameLayout frameLayout2 = new FrameLayout(screenshotLibraryActivity);
            frameLayout2.setLayoutParams(new AbsListView.LayoutParams(-1, screenshotLibraryActivity.dpToPx(120)));
            ImageView imageView2 = new ImageView(screenshotLibraryActivity);
            imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            frameLayout2.addView(imageView2, new FrameLayout.LayoutParams(-1, -1));
            TextView textView = new TextView(screenshotLibraryActivity);
            textView.setText("▶");
            // The text is white and centred: -1 is opaque white and 17 is centre gravity.
            textView.setTextColor(-1);
            textView.setTextSize(26.0f);
            textView.setGravity(17);
            frameLayout2.addView(textView, new FrameLayout.LayoutParams(-1, -1));
            frameLayout2.addView(new View(screenshotLibraryActivity), new FrameLayout.LayoutParams(-1, -1));
            frameLayout = frameLayout2;
        }
        // Children: thumbnail, video play marker, selection overlay.
        View childAt = frameLayout.getChildAt(0);
        ImageView imageView3 = (ImageView) childAt;
        View childAt2 = frameLayout.getChildAt(1);
        View childAt3 = frameLayout.getChildAt(2);
        File file = (File) screenshotLibraryActivity.files.get(position);
        boolean isVideo = file.getName().endsWith(".mp4");
        // Visibility 0 shows the marker, and 8 hides it without keeping its space.
        childAt2.setVisibility(isVideo ? 0 : 8);
        if (!screenshotLibraryActivity.selectedFiles.contains(file)) {
            z = false;
        }
        // Selected files get a fixed tinted overlay, and unselected ones get 0, which is fully
        // transparent.
        childAt3.setBackgroundColor(z ? 1725372705 : 0);
        // Clearing the bitmap first keeps a reused cell from showing the previous file's thumbnail
        // while its own is loading.
        imageView3.setImageBitmap(null);
        imageView3.setTag(file.getAbsolutePath());
        // The cache is keyed by absolute path, the same value that is set as the image view's tag.
        Bitmap bitmap = (Bitmap) screenshotLibraryActivity.thumbnailCache.get(file.getAbsolutePath());
        if (bitmap != null) {
            imageView3.setImageBitmap(bitmap);
            return frameLayout;
        }
        // On a cache miss the cell is returned empty, and the task receives the activity, the file
        // and the image view.
        screenshotLibraryActivity.executor.execute(new MultiTaskRunnable(screenshotLibraryActivity, file, imageView3, (byte) 7));
        return frameLayout;
    }
}
