/*
 * Builds a screen for browsing saved media files in a grid, filtered by a folder chosen from a row
 * of chips, with a multi-select mode and a full-screen viewer overlay. onCreate builds the whole
 * view tree in code, then refreshFolderChips and reloadLibrary fill it. Selection state lives in
 * selectionMode and selectedFiles, and updateActionBar rebuilds the header buttons from that state
 * after each change. The viewer overlay keeps its controls, label and ExoPlayer instances in
 * fields, which closeViewer and releasePlayers clear, while onPause and onDestroy pause or release
 * those players and stop the background executor.
 */
package com.symevex.app.pro;

import android.graphics.drawable.Drawable;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.ChoiceHandler;
import unnamed.ClampUtil;
import unnamed.ClickActionListener;
import unnamed.ActionClickListener;
import unnamed.Dialogs;
import unnamed.ActivityUtils;
import unnamed.ScreenHost;
import unnamed.IpFinderTask;
import unnamed.AlertDialogBuilder;
import unnamed.FolderNameDialogListener;
import unnamed.ScreenshotActions;
import unnamed.ScreenshotGridAdapter;
import unnamed.SizedLruCache;
import unnamed.IntProgression;
import kotlin.jvm.internal.Intrinsics;
import unnamed.VideoViewer;
import unnamed.ViewAnimationListener;
import unnamed.BackPressedCallback;
import unnamed.ItemClickListener;
import unnamed.ItemLongClickListener;
import unnamed.LongPressListener;
import unnamed.IntProgressionIterator;
import unnamed.FolderChipAction;
import unnamed.EmptyList;

public final class ScreenshotLibraryActivity extends ScreenHost {
    public static final int INITIAL_INDEX = 0;
    public ScreenshotGridAdapter adapter;
    public LinearLayout controlsLayout;
    public GridView gridView;
    public TextView infoView;
    public FrameLayout viewerContainer;
    public boolean selectionMode = false;
    /**
     * Folder name passed to ActivityUtils.listFiles; "All" is also the one chip that gets no
     * long-press action.
     */
    public String folderFilter = "All";
    /**
     * Stays empty until reloadLibrary replaces it with the list for folderFilter.
     */
    public List files = EmptyList.INSTANCE;
    /**
     * Insertion order is kept, so selected files come out in the order they were picked.
     */
    public final LinkedHashSet selectedFiles = new LinkedHashSet();
    /**
     * Two worker threads; onDestroy calls shutdownNow on it.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2);
    public final SizedLruCache thumbnailCache = new SizedLruCache(48);
    /**
     * Values are ExoPlayer instances; pausing and releasing go through this map.
     */
    public final HashMap activePlayers = new HashMap();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public VideoViewer currentViewer = null;
    public boolean fillScreen;
    public boolean controlsVisible = true;
    public LinearLayout actionBar;
    public LinearLayout folderRow;
    public TextView pageLabel;
    public TextView titleView;
    /**
     * Posted on mainHandler by showControlsTemporarily and removed again by closeViewer.
     */
    public final IpFinderTask hideControlsTask = new IpFinderTask(this, (byte) 6);
    public int position;

    /**
     * Returns the bitrate of the first track whose MIME type starts with "video/" and that has a
     * "bitrate" key, or null if no track qualifies or any step throws. The finally block releases
     * the extractor on every path, including the early break and the swallowed exception.
     */
    public static Integer readVideoBitrate(File file) {
        MediaExtractor mediaExtractor = new MediaExtractor();
        Integer num = null;
        try {
            try {
                mediaExtractor.setDataSource(file.getAbsolutePath());
                int trackCount = mediaExtractor.getTrackCount();
                // Builds the track index range 0 to trackCount - 1 with step 1.
                Iterator iterator = (trackCount <= Integer.MIN_VALUE ? IntProgression.EMPTY : new IntProgression(0, trackCount - 1, 1)).iterator();
                IntProgressionIterator tracks = (IntProgressionIterator) iterator;
                while (tracks.hasNext) {
                    // step the track index forward by hand
                    int i = tracks.next;
                    // Once the last index is taken, hasNext is cleared so the loop ends after this
                    // pass; otherwise next moves on by step.
                    if (i == tracks.finalElement) {
                        if (!tracks.hasNext) {
                            throw new NoSuchElementException();
                        }
                        tracks.hasNext = false;
                    } else {
                        tracks.next = tracks.step + i;
                    }
                    MediaFormat trackFormat = mediaExtractor.getTrackFormat(i);
                    String mime = trackFormat.getString("mime");
                    Integer bitrate;
                    if (mime == null || !mime.startsWith("video/") || !trackFormat.containsKey("bitrate")) {
                        bitrate = null;
                    } else {
                        bitrate = trackFormat.getInteger("bitrate");
                    }
                    // The first non-null bitrate wins and ends the scan, so later video tracks are
                    // never read.
                    if (bitrate != null) {
                        num = bitrate;
                        break;
                    }
                }
            } catch (Exception ignored) {
            }
            return num;
        } finally {
            try {
                mediaExtractor.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Keeps a scaled view's pan inside the area that scaling adds. The limit per axis is half the
     * extra size: width 1000 at scale 2 gives (1000 * 1) / 2 = 500, so translationX is passed to
     * ClampUtil.clamp with bounds -500 and 500. At scale 1 both bounds are 0.
     */
    public static void clampTranslation(View view, float scale) {
        float maxTranslationX = (view.getWidth() * (scale - 1.0f)) / 2.0f;
        float maxTranslationY = (view.getHeight() * (scale - 1.0f)) / 2.0f;
        view.setTranslationX(ClampUtil.clamp(view.getTranslationX(), -maxTranslationX, maxTranslationX));
        view.setTranslationY(ClampUtil.clamp(view.getTranslationY(), -maxTranslationY, maxTranslationY));
    }

    /**
     * Integer division drops leftover milliseconds. For 3725000 ms: 3725 s, 1 hour, (3725 % 3600)
     * / 60 = 2 minutes, 3725 % 60 = 5 seconds, giving "1:02:05". Under an hour the hour field is
     * left out, so 65000 ms gives "1:05".
     */
    public static String formatDuration(long millis) {
        long secondsPerHour = 3600;
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / secondsPerHour;
        long minutes = (totalSeconds % secondsPerHour) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format("%d:%02d", minutes, seconds);
    }

    public final void setOverlayVisible(boolean visible) {
        LinearLayout linearLayout = this.controlsLayout;
        // controlsLayout is null whenever no viewer is open, and then controlsVisible is left
        // unchanged too.
        if (linearLayout == null) {
            return;
        }
        this.controlsVisible = visible;
        // Fades the controls over 160 ms, with ViewAnimationListener actions attached at the start
        // and at the end of the fade.
        linearLayout.animate().alpha(visible ? 1.0f : 0.0f).setDuration(160L).withStartAction(new ViewAnimationListener(visible, linearLayout, (byte) 0)).withEndAction(new ViewAnimationListener(visible, linearLayout, (byte) 1)).start();
    }

    public final void showControlsTemporarily() {
        setOverlayVisible(true);
        // Removing the pending task before posting it again keeps a single 3-second countdown that
        // restarts on each call.
        this.mainHandler.removeCallbacks(this.hideControlsTask);
        this.mainHandler.postDelayed(this.hideControlsTask, 3000L);
    }

    /**
     * Each header button is a padded TextView whose click goes to choiceHandler through
     * ActionClickListener.
     */
    public final TextView createActionButton(String text, ChoiceHandler choiceHandler) {
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(-54733);
        textView.setTextSize(14.0f);
        textView.setPadding(dpToPx(14), dpToPx(10), dpToPx(14), dpToPx(10));
        textView.setOnClickListener(new ActionClickListener(choiceHandler, (byte) 5));
        return textView;
    }

    public final void toggleSelection(File file) {
        LinkedHashSet linkedHashSet = this.selectedFiles;
        // add returns false when the file is already in the set, so that case removes it instead,
        // which makes the call a toggle.
        if (!linkedHashSet.add(file)) {
            linkedHashSet.remove(file);
        }
        // Deselecting the last file leaves selection mode. Adding a file does not turn selection
        // mode on, so the caller must set selectionMode itself.
        if (linkedHashSet.isEmpty()) {
            this.selectionMode = false;
        }
        ScreenshotGridAdapter screenshotGridAdapter = this.adapter;
        if (screenshotGridAdapter == null) {
            // adapter is assigned in onCreate; calling this earlier ends in this exception.
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        screenshotGridAdapter.notifyDataSetChanged();
        updateActionBar();
    }

    /**
     * Clears the action bar and fills it for one of two states. In selection mode with at least
     * one file selected, the title shows the count (3 files give "3 selected") and five buttons
     * follow. Otherwise, including selection mode with an empty set, the title shows the file
     * count and only a "New folder" button is added.
     */
    public final void updateActionBar() {
        LinearLayout linearLayout = this.actionBar;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        linearLayout.removeAllViews();
        if (this.selectionMode && !this.selectedFiles.isEmpty()) {
            TextView textView = this.titleView;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("titleView");
                throw null;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(this.selectedFiles.size());
            sb.append(" selected");
            textView.setText(sb.toString());
            LinearLayout linearLayout2 = this.actionBar;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                throw null;
            }
            linearLayout2.addView(createActionButton("All", new ScreenshotActions(this, (byte) 1)));
            LinearLayout linearLayout3 = this.actionBar;
            if (linearLayout3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                throw null;
            }
            linearLayout3.addView(createActionButton("Share", new ScreenshotActions(this, (byte) 2)));
            LinearLayout linearLayout4 = this.actionBar;
            if (linearLayout4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                throw null;
            }
            linearLayout4.addView(createActionButton("Move", new ScreenshotActions(this, (byte) 3)));
            LinearLayout linearLayout5 = this.actionBar;
            if (linearLayout5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                throw null;
            }
            linearLayout5.addView(createActionButton("Delete", new ScreenshotActions(this, (byte) 4)));
            LinearLayout linearLayout6 = this.actionBar;
            if (linearLayout6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("actionBar");
                throw null;
            }
            linearLayout6.addView(createActionButton("Cancel", new ScreenshotActions(this, (byte) 5)));
            return;
        }
        TextView textView3 = this.titleView;
        if (textView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("titleView");
            throw null;
        }
        StringBuilder sb2 = new StringBuilder();
        sb2.append("Library \u00b7 ");
        sb2.append(this.files.size());
        textView3.setText(sb2.toString());
        LinearLayout linearLayout7 = this.actionBar;
        if (linearLayout7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        linearLayout7.addView(createActionButton("New folder", new ScreenshotActions(this, (byte) 6)));
    }

    /**
     * Shows the file name, then its 1-based position: index 0 in a list of 5 gives "1 / 5". i must
     * be a valid index of list. Nothing happens while pageLabel is null, that is, while no viewer
     * is open.
     */
    public final void updatePageLabel(int i, List list) {
        TextView textView = this.pageLabel;
        if (textView != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(((File) list.get(i)).getName());
            sb.append("\n");
            sb.append(i + 1);
            sb.append(" / ");
            sb.append(list.size());
            textView.setText(sb.toString());
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Back presses go to BackPressedCallback, registered against this activity's lifecycle.
        getBackDispatcher().addCallback(this, new BackPressedCallback(this));
        LinearLayout linearLayout = new LinearLayout(this);
        // Orientation 1 is vertical: the header, the folder row and the grid stack top to bottom.
        linearLayout.setOrientation(1);
        linearLayout.setBackgroundColor(-16777216);
        LinearLayout linearLayout2 = new LinearLayout(this);
        linearLayout2.setOrientation(0);
        linearLayout2.setGravity(16);
        linearLayout2.setPadding(dpToPx(12), dpToPx(12), dpToPx(12), dpToPx(8));
        linearLayout2.addView(createActionButton("\u2039  Back", new ScreenshotActions(this, (byte) 0)));
        TextView textView = new TextView(this);
        textView.setText("Library");
        textView.setTextColor(-1);
        textView.setTextSize(18.0f);
        textView.setPadding(dpToPx(12), 0, 0, 0);
        this.titleView = textView;
        // Width 0 with weight 1 lets the title take whatever width the back button and the action
        // scroller leave.
        linearLayout2.addView(textView, new LinearLayout.LayoutParams(0, -2, 1.0f));
        LinearLayout linearLayout3 = new LinearLayout(this);
        linearLayout3.setOrientation(0);
        this.actionBar = linearLayout3;
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(this);
        horizontalScrollView.setHorizontalScrollBarEnabled(false);
        LinearLayout linearLayout4 = this.actionBar;
        if (linearLayout4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("actionBar");
            throw null;
        }
        // The action bar sits in a horizontal scroller, so five buttons can overflow the header
        // and still be reachable.
        horizontalScrollView.addView(linearLayout4);
        linearLayout2.addView(horizontalScrollView);
        linearLayout.addView(linearLayout2);
        HorizontalScrollView horizontalScrollView2 = new HorizontalScrollView(this);
        horizontalScrollView2.setHorizontalScrollBarEnabled(false);
        horizontalScrollView2.setClipToPadding(false);
        LinearLayout linearLayout5 = new LinearLayout(this);
        linearLayout5.setOrientation(0);
        linearLayout5.setGravity(16);
        linearLayout5.setPadding(dpToPx(12), dpToPx(2), dpToPx(12), dpToPx(10));
        this.folderRow = linearLayout5;
        horizontalScrollView2.addView(linearLayout5);
        linearLayout.addView(horizontalScrollView2, new LinearLayout.LayoutParams(-1, -2));
        GridView gridView = new GridView(this);
        // -1 is auto-fit: the number of columns follows the screen width at a 120 dp column width,
        // and stretch mode 2 widens the columns to fill any leftover space.
        gridView.setNumColumns(-1);
        gridView.setColumnWidth(dpToPx(120));
        gridView.setHorizontalSpacing(dpToPx(6));
        gridView.setVerticalSpacing(dpToPx(6));
        gridView.setStretchMode(2);
        gridView.setPadding(dpToPx(8), dpToPx(4), dpToPx(8), dpToPx(8));
        gridView.setClipToPadding(false);
        this.gridView = gridView;
        ScreenshotGridAdapter screenshotGridAdapter = new ScreenshotGridAdapter(this);
        this.adapter = screenshotGridAdapter;
        GridView gridView2 = this.gridView;
        if (gridView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        gridView2.setAdapter(screenshotGridAdapter);
        GridView gridView3 = this.gridView;
        if (gridView3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        gridView3.setOnItemClickListener(new ItemClickListener(this));
        GridView gridView4 = this.gridView;
        if (gridView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        gridView4.setOnItemLongClickListener(new ItemLongClickListener(this));
        GridView gridView5 = this.gridView;
        if (gridView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("grid");
            throw null;
        }
        // Height 0 with weight 1 gives the grid all the vertical space left under the header and
        // the folder row.
        linearLayout.addView(gridView5, new LinearLayout.LayoutParams(-1, 0, 1.0f));
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(-234881024);
        // Visibility 8 is GONE; the overlay stays hidden until a viewer is opened.
        frameLayout.setVisibility(8);
        this.viewerContainer = frameLayout;
        FrameLayout frameLayout2 = new FrameLayout(this);
        // Both children fill the same FrameLayout, and viewerContainer is added last, so it draws
        // over the library when shown.
        frameLayout2.addView(linearLayout, new FrameLayout.LayoutParams(-1, -1));
        FrameLayout frameLayout3 = this.viewerContainer;
        if (frameLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewer");
            throw null;
        }
        frameLayout2.addView(frameLayout3, new FrameLayout.LayoutParams(-1, -1));
        setContentView(frameLayout2);
        Dialogs.applyInsets(this, linearLayout);
        // These run last because they dereference folderRow, adapter, actionBar and titleView,
        // which are all assigned above.
        refreshFolderChips();
        reloadLibrary();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // shutdownNow interrupts running tasks and drops queued ones.
        this.executor.shutdownNow();
        releasePlayers();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Players are only paused here, not released, so a viewer that is still open can resume
        // them.
        Iterator it = this.activePlayers.values().iterator();
        while (it.hasNext()) {
            ((ExoPlayer) it.next()).setPlayWhenReady(false);
        }
    }

    public final void configurePlayerView(PlayerView playerView) {
        // Resize mode 4 is zoom, which fills the view and crops the video; 0 is fit, which shows
        // the whole frame.
        playerView.setResizeMode(this.fillScreen ? 4 : 0);
        // Clipping is turned off on the player and on the surface's parent, so video content drawn
        // outside their bounds still shows.
        playerView.setClipChildren(false);
        playerView.setClipToPadding(false);
        View videoSurfaceView = playerView.getVideoSurfaceView();
        ViewParent parent = videoSurfaceView != null ? videoSurfaceView.getParent() : null;
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.setClipChildren(false);
            viewGroup.setClipToPadding(false);
        }
    }

    public final void closeViewer() {
        // The pending task is removed first so it cannot fire after the viewer is torn down.
        this.mainHandler.removeCallbacks(this.hideControlsTask);
        releasePlayers();
        FrameLayout frameLayout = this.viewerContainer;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewer");
            throw null;
        }
        frameLayout.setVisibility(8);
        FrameLayout frameLayout2 = this.viewerContainer;
        if (frameLayout2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewer");
            throw null;
        }
        frameLayout2.removeAllViews();
        // With these fields null, setOverlayVisible and updatePageLabel do nothing until a new
        // viewer sets them again.
        this.controlsLayout = null;
        this.pageLabel = null;
        this.currentViewer = null;
        this.infoView = null;
    }

    public final int dpToPx(int dp) {
        // Unit 1 is dp; the cast truncates, so 14 dp at density 2.625 gives 36.75, which becomes
        // 36 px.
        return (int) TypedValue.applyDimension(1, dp, getResources().getDisplayMetrics());
    }

    public final void showNewFolderDialog(boolean moveSelection) {
        EditText editText = new EditText(this);
        editText.setHint("Folder name");
        AlertDialogBuilder message = new AlertDialogBuilder(this).setTitle("New folder").setView(editText);
        // moveSelection is handed on to FolderNameDialogListener together with the text field.
        message.setPositiveButton("Create", new FolderNameDialogListener(this, editText, moveSelection));
        message.addCancelButton();
        message.show();
    }

    /**
     * Rebuilds the chip row from scratch: one chip per name from ActivityUtils.listFolders,
     * followed by a trailing "+" chip whose click goes to ClickActionListener with this activity.
     */
    public final void refreshFolderChips() {
        LinearLayout linearLayout = this.folderRow;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderRow");
            throw null;
        }
        linearLayout.removeAllViews();
        Iterator it = ActivityUtils.listFolders(this).iterator();
        while (it.hasNext()) {
            String folder = (String) it.next();
            LinearLayout linearLayout2 = this.folderRow;
            if (linearLayout2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("folderRow");
                throw null;
            }
            // areEqual is a null-safe equals; the chip matching folderFilter is drawn in the
            // activated state.
            boolean selected = Intrinsics.areEqual(folder, this.folderFilter);
            FolderChipAction folderChipAction = new FolderChipAction(this, folder, (byte) 0);
            // Only chips other than "All" get a long-press action.
            FolderChipAction folderChipAction2 = !Intrinsics.areEqual(folder, "All") ? new FolderChipAction(this, folder, (byte) 1) : null;
            TextView textView = new TextView(this);
            textView.setText(folder);
            textView.setTextColor(-1);
            textView.setTextSize(13.0f);
            textView.setGravity(17);
            // mutate gives each chip its own drawable state, so activating one chip does not
            // change the background of the others.
            Drawable mutate = getResources().getDrawable(com.khursevich.xmonitor.direct.R.drawable.glass_chip, getTheme()).mutate();
            textView.setBackground(mutate);
            textView.setActivated(selected);
            textView.setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9));
            textView.setOnClickListener(new ClickActionListener(folderChipAction, (byte) 9));
            if (folderChipAction2 != null) {
                textView.setOnLongClickListener(new LongPressListener(folderChipAction2));
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            layoutParams.setMarginEnd(dpToPx(8));
            textView.setLayoutParams(layoutParams);
            linearLayout2.addView(textView);
        }
        LinearLayout linearLayout3 = this.folderRow;
        if (linearLayout3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("folderRow");
            throw null;
        }
        TextView textView2 = new TextView(this);
        textView2.setText("\uff0b");
        textView2.setTextColor(-54733);
        textView2.setTextSize(15.0f);
        textView2.setGravity(17);
        Drawable mutate2 = getResources().getDrawable(com.khursevich.xmonitor.direct.R.drawable.glass_chip, getTheme()).mutate();
        textView2.setBackground(mutate2);
        textView2.setPadding(dpToPx(16), dpToPx(9), dpToPx(16), dpToPx(9));
        textView2.setOnClickListener(new ClickActionListener(this, (byte) 10));
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-2, -2);
        layoutParams2.setMarginEnd(dpToPx(8));
        linearLayout3.addView(textView2, layoutParams2);
    }

    public final void releasePlayers() {
        // Each player is released and then the map is cleared, so a released player is never
        // looked up again.
        Iterator it = this.activePlayers.values().iterator();
        while (it.hasNext()) {
            ((ExoPlayer) it.next()).release();
        }
        this.activePlayers.clear();
    }

    public final void reloadLibrary() {
        // Reloading also drops the current selection and leaves selection mode, because the old
        // selected files may not be in the new list.
        this.files = ActivityUtils.listFiles(this, this.folderFilter);
        this.selectedFiles.clear();
        this.selectionMode = false;
        ScreenshotGridAdapter screenshotGridAdapter = this.adapter;
        if (screenshotGridAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }
        screenshotGridAdapter.notifyDataSetChanged();
        updateActionBar();
    }
}
