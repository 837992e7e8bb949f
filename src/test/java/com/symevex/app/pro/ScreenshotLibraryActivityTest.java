/*
 * Robolectric tests for ScreenshotLibraryActivity over a Grabs folder in the app's external files
 * directory. Before each test it holds three files at the top level and one in the subfolder Set
 * A. The tests drive the folder row, grid, full-screen viewer with its pager and gestures,
 * selection mode, sharing, moving, deleting and folder creation. They read results from the title,
 * the files on disk and the started intents. touch builds multi-pointer events on a clock that
 * advances 100 ms per event, so gesture timing is the same on every run.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import androidx.recyclerview.widget.RecyclerView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.ScreenshotPageHolder;

@RunWith(RobolectricTestRunner.class)
public class ScreenshotLibraryActivityTest {
    private File grabs;
    private ScreenshotLibraryActivity activity;

    @Before
    public void setUp() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        grabs = new File(context.getExternalFilesDir(null), "Grabs");
        new File(grabs, "Set A").mkdirs();
        // Modification times of 4000, 3000, 2000 and 1000 s give the order a.png, b.png, clip.mp4,
        // c.png from newest to oldest. The grid positions used below follow that order.
        png(new File(grabs, "a.png"), 4000);
        png(new File(grabs, "b.png"), 3000);
        // The video is 64 zero bytes; only its .mp4 name matters for listing.
        try (FileOutputStream out = new FileOutputStream(new File(grabs, "clip.mp4"))) {
            out.write(new byte[64]);
        }
        // 2000_000 ms is 2000 s, which places the video between b.png and c.png.
        new File(grabs, "clip.mp4").setLastModified(2000_000L);
        png(new File(grabs, "Set A/c.png"), 1000);
        activity = Robolectric.buildActivity(ScreenshotLibraryActivity.class).setup().get();
    }

    private static void png(File file, long seconds) throws Exception {
        // A blank 40 × 30 RGB image, so the info dialog has that resolution to report.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        file.setLastModified(seconds * 1000L);
    }

    /**
     * Searches only direct children and returns the first TextView with exactly this text;
     * otherwise the test fails.
     */
    private static View find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View v = group.getChildAt(i);
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        }
        throw new AssertionError("no " + text);
    }

    private String title() {
        return activity.titleView.getText().toString();
    }

    private void select(int... positions) {
        // The long click enters selection mode with the first position; any further positions are
        // added by ordinary item clicks.
        activity.gridView.getOnItemLongClickListener().onItemLongClick(activity.gridView, null, positions[0], 0);
        for (int i = 1; i < positions.length; i++) activity.gridView.performItemClick(null, positions[i], 0);
    }

    private AlertDialog latestDialog() {
        // Idles first so a dialog posted by the preceding click exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    @Test
    public void foldersViewerAndFillFit() {
        // Four files in all; Set A on its own holds one.
        assertEquals("Library \u00b7 4", title());
        assertEquals("All", ((TextView) activity.folderRow.getChildAt(0)).getText().toString());
        assertTrue(activity.folderRow.getChildAt(0).isActivated());
        find(activity.folderRow, "Set A").performClick();
        assertEquals("Library \u00b7 1", title());
        find(activity.folderRow, "All").performClick();
        assertEquals("Library \u00b7 4", title());

        // Opening position 1 shows b.png as page 2 of 4.
        activity.gridView.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("b.png\n2 / 4", activity.pageLabel.getText().toString());
        assertEquals(View.VISIBLE, activity.viewerContainer.getVisibility());
        // Info is hit through the window's decor view at its on-screen location, so the touch
        // passes through the whole view hierarchy.
        int[] at = new int[2];
        find(activity.controlsLayout, "Info").getLocationInWindow(at);
        View window = activity.getWindow().getDecorView();
        touch(window, MotionEvent.ACTION_DOWN, at[0] + 4, at[1] + 4);
        touch(window, MotionEvent.ACTION_UP, at[0] + 4, at[1] + 4);
        String info = shadowOf(latestDialog()).getMessage().toString();
        assertTrue(info, info.contains("Name: b.png") && info.contains("Resolution: 40 \u00d7 30") && info.contains("Size: "));

        RecyclerView pager = activity.currentViewer.pager;
        // Scrolling one page width moves from b.png to clip.mp4 at position 2. On that page
        // infoView reads Fill; clicking it sets fillScreen and relabels it Fit.
        pager.scrollBy(pager.getWidth(), 0); // to clip.mp4
        assertEquals("Fill", activity.infoView.getText().toString());
        activity.infoView.performClick();
        assertEquals("Fit", activity.infoView.getText().toString());
        assertTrue(activity.fillScreen);
        // Scale and translation are read from the video surface of the player on page 2.
        View surface = ((ScreenshotPageHolder) pager.findViewHolderForAdapterPosition(2)).playerView.getVideoSurfaceView();
        int page = pager.getScrollX();
        // Down, up, down, up, each 100 ms apart, make a double tap that zooms the video to 2.5×.
        for (int i = 0; i < 4; i++) touch(pager, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 200);
        assertEquals(2.5f, surface.getScaleX(), 0.01f);
        // Zoomed, a sideways drag pans the video, not the pager; unzoomed, two fingers pinch.
        touch(pager, MotionEvent.ACTION_DOWN, 100, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 40, 200);
        touch(pager, MotionEvent.ACTION_UP, 40, 200);
        // At scale 2.5, the drag from x 100 to x 40 moves the surface by −60 px and leaves the
        // pager alone.
        assertEquals(-60f, surface.getTranslationX(), 0.5f);
        // A second double tap sets the scale back to 1.
        for (int i = 0; i < 4; i++) touch(pager, i % 2 == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, 100, 200);
        assertEquals(1f, surface.getScaleX(), 0.01f);
        touch(pager, MotionEvent.ACTION_DOWN, 100, 200);
        // A second pointer goes down at index 1. The fingers then spread from 200 px apart to 280
        // px apart, and the expected 1.4 is 280 / 200. The pager's scroll must not change.
        touch(pager, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200, 220, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
        touch(pager, MotionEvent.ACTION_MOVE, 20, 200, 300, 200);
        assertEquals(1.4f, surface.getScaleX(), 0.01f);
        assertEquals(page, pager.getScrollX());
        // 3100 ms of looper time must be enough for the viewer controls to hide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertFalse(activity.controlsVisible);

        // Back steps out one level at a time: first the viewer closes, then selection mode ends,
        // then the activity finishes.
        activity.onBackPressed();
        assertNull(activity.currentViewer);
        assertEquals(View.GONE, activity.viewerContainer.getVisibility());
        select(0);
        assertTrue(activity.selectionMode);
        activity.onBackPressed();
        assertFalse(activity.selectionMode);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Starts at the current uptime and only moves forward, so each event comes 100 ms after the
     * previous one for the whole test.
     */
    private long time = SystemClock.uptimeMillis();

    /** Sends a touch event with a pointer at each x, y pair, 100 ms after the last. */
    private void touch(View target, int action, float... xy) {
        // xy holds x, y pairs, so half its length is the pointer count; each pointer id equals its
        // index.
        MotionEvent.PointerProperties[] ids = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = new MotionEvent.PointerProperties();
            ids[i].id = i;
            points[i] = new MotionEvent.PointerCoords();
            points[i].x = xy[2 * i];
            points[i].y = xy[2 * i + 1];
        }
        time += 100;
        // Passing the pointer arrays explicitly lets a pointer-down or move event carry every
        // finger. Pressure and size are 1 and the other fields are 0.
        target.dispatchTouchEvent(MotionEvent.obtain(time, time, action, ids.length, ids, points, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void newFolder(String name) {
        // Opens the new-folder dialog, types the name and confirms, then idles so the result is in
        // place before the checks.
        activity.showNewFolderDialog(false);
        AlertDialog dialog = latestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void folderNameRules() {
        // The slash is dropped rather than refused, giving the folder BC, which becomes the active
        // filter and shows no files.
        newFolder("B/C");
        assertTrue(new File(grabs, "BC").isDirectory());
        assertEquals("BC", activity.folderFilter);
        assertEquals("Library \u00b7 0", title());
        // The reserved label All, a parent reference, a blank name and an existing folder name
        // must each be refused with the same toast.
        for (String bad : new String[]{"All", "..", "  ", "Set A"}) {
            ShadowToast.reset();
            newFolder(bad);
            assertEquals(bad, "Invalid name", ShadowToast.getTextOfLatestToast());
        }
    }

    private String shareType() {
        // The share click starts a chooser wrapping an ACTION_SEND_MULTIPLE intent whose streams
        // are content URIs; the wrapped intent's MIME type is returned.
        find(activity.actionBar, "Share").performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<?> uris = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals("content", ((android.net.Uri) uris.get(0)).getScheme());
        return send.getType();
    }

    @Test
    public void shareMimeFollowsTheSelection() {
        // files: a.png, b.png, clip.mp4, c.png
        select(0, 1);
        assertEquals("image/*", shareType());
        activity.gridView.performItemClick(null, 2, 0);
        assertEquals("*/*", shareType());
    }

    @Test
    public void moveDeleteAndDeleteFolder() {
        select(0, 1);
        find(activity.actionBar, "Move").performClick();
        AlertDialog move = latestDialog();
        // Item 1 of the move list is the new-folder entry; item 0 is the existing folder Set A.
        assertEquals("\uff0b New folder\u2026", move.getListView().getAdapter().getItem(1).toString());
        shadowOf(move).clickOnItem(0); // "Set A"
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(new File(grabs, "Set A/a.png").exists() && new File(grabs, "Set A/b.png").exists());
        assertFalse(new File(grabs, "a.png").exists());
        // The moved files still count under All, so the title stays at 4.
        assertEquals("Library \u00b7 4", title());

        // Position 2 is clip.mp4, the file whose absence is checked after confirming.
        select(2);
        assertEquals("1 selected", title());
        find(activity.actionBar, "Delete").performClick();
        AlertDialog delete = latestDialog();
        assertEquals("Delete 1 item(s)?", shadowOf(delete).getMessage().toString());
        delete.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(grabs, "clip.mp4").exists());
        assertEquals("Library \u00b7 3", title());

        // Set A is selected and then long-pressed to ask for its deletion. Confirming removes the
        // folder and the three images now in it, resets the filter to All, and leaves zero files.
        // The folder row keeps its ＋ entry.
        find(activity.folderRow, "Set A").performClick();
        find(activity.folderRow, "Set A").performLongClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(grabs, "Set A").exists());
        assertEquals("All", activity.folderFilter);
        assertEquals("Library \u00b7 0", title());
        assertNotNull(find(activity.folderRow, "\uff0b"));
    }
}
