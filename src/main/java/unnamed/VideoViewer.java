/*
 * Builds a full-screen pager over the library's file list. It uses a horizontal RecyclerView with
 * one screen-wide page per file, under a translucent control bar. Files whose names end in .mp4
 * get a ScreenshotPageHolder bound to the file, and all others get a PreviewImageView whose
 * loading runs on the activity's executor. Scrolling keeps activity.position and the label in step
 * with the page nearest the centre. The constructor hands the bar, label and Fill/Fit button to
 * the activity, and open replaces any earlier viewer before scrolling to the chosen file.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;
import java.util.List;

// The library's full-screen viewer: one page per file (images full size, videos in a player) under a
// bar with Close, the "name\ni / n" label, Fill/Fit, File info and Share.
public final class VideoViewer extends FrameLayout {
    public final ScreenshotLibraryActivity activity;
    public final List files;
    public final RecyclerView pager;
    /**
     * Width of one page in pixels, taken from the display; both the page layout and the page
     * arithmetic below depend on it.
     */
    public final int pageWidth;

    public VideoViewer(ScreenshotLibraryActivity activity, List files) {
        super(activity);
        this.activity = activity;
        this.files = files;
        this.pageWidth = activity.getResources().getDisplayMetrics().widthPixels;
        pager = new RecyclerView(activity);
        pager.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pager.setAdapter(new ItemAdapter<ItemHolder>() {
            @Override
            public int getItemCount() {
                return files.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Type 1 selects the player page; any other name, including one ending in
                // upper-case .MP4, is type 0 and shows as an image.
                return ((File) files.get(position)).getName().endsWith(".mp4") ? 1 : 0;
            }

            @Override
            public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                ItemHolder holder = viewType == 1 ? new ScreenshotPageHolder(activity) : new ThumbnailHolder(new PreviewImageView(activity));
                // Every page is exactly pageWidth wide and fills the height, so page i begins at i
                // × pageWidth.
                holder.itemView.setLayoutParams(new ViewGroup.LayoutParams(pageWidth, -1));
                return holder;
            }

            @Override
            public void onBindViewHolder(ItemHolder holder, int position) {
                File file = (File) files.get(position);
                if (holder instanceof ScreenshotPageHolder) {
                    ((ScreenshotPageHolder) holder).bind(file, position);
                    return;
                }
                PreviewImageView preview = ((ThumbnailHolder) holder).preview;
                // Clears the picture left over from the file this recycled holder showed before,
                // and the tag records the path it now belongs to.
                preview.setImageBitmap(null);
                preview.setTag(file.getAbsolutePath());
                preview.setOnClickListener(new ActionClickListener(new ScreenshotActions(activity, (byte) 9), (byte) 5));
                activity.executor.execute(new MultiTaskRunnable(activity, file, holder, (byte) 9));
            }
        });
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Adding half a page rounds to the nearest page: with pageWidth 1080 and scrollX
                // 1700, (1700 + 540) / 1080 = 2. The max prevents division by zero and the min
                // keeps the index inside the list.
                int page = Math.min(files.size() - 1, (recyclerView.getScrollX() + pageWidth / 2) / Math.max(1, pageWidth));
                // Only a change of page touches the activity, not every scrolled pixel.
                if (page != activity.position) {
                    activity.position = page;
                    activity.updatePageLabel(page, files);
                }
            }
        });
        addView(pager, new LayoutParams(-1, -1));
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0x99000000);
        bar.setPadding(activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8), activity.dpToPx(8));
        bar.addView(activity.createActionButton("\u2715", new ScreenshotActions(activity, (byte) 7)));
        TextView label = new TextView(activity);
        label.setTextColor(-1);
        label.setTextSize(13f);
        // Zero width with weight 1 lets the label take the bar's free space, which pushes the
        // Fill/Fit, Info and Share buttons to the right.
        bar.addView(label, new LinearLayout.LayoutParams(0, -2, 1f));
        TextView fill = activity.createActionButton(activity.fillScreen ? "Fit" : "Fill", new ScreenshotActions(activity, (byte) 8));
        bar.addView(fill);
        bar.addView(activity.createActionButton("Info", new FileActionTask(activity, files, (byte) 0)));
        bar.addView(activity.createActionButton("Share", new FileActionTask(activity, files, (byte) 1)));
        addView(bar, new LayoutParams(-1, -2, Gravity.TOP));
        Dialogs.applyInsets(activity, bar);
        activity.controlsLayout = bar;
        activity.pageLabel = label;
        activity.infoView = fill;
    }

    // Opens the viewer on files[index] of the library's current list.
    public static void open(ScreenshotLibraryActivity activity, int index) {
        activity.closeViewer();
        VideoViewer viewer = new VideoViewer(activity, activity.files);
        activity.viewerContainer.addView(viewer, new LayoutParams(-1, -1));
        activity.viewerContainer.setVisibility(View.VISIBLE);
        activity.currentViewer = viewer;
        activity.position = index;
        activity.updatePageLabel(index, activity.files);
        // Posted so the scroll runs after the current main-thread work that added the pager;
        // scrolling by index × pageWidth reaches the page of files[index].
        viewer.pager.post(() -> viewer.pager.scrollBy(index * viewer.pageWidth, 0));
        activity.showControlsTemporarily();
    }
}
