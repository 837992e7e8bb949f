/*
 * Drives the LUT library through import, delete and choose. Each import goes through the document
 * picker with a fake content resolver that supplies a display name and either a small .cube text
 * or a stream that fails. The tests check the saved names, the delete confirmation, the result
 * returned when a LUT is chosen, and that a cancelled or failed import adds nothing.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LutLibraryActivityTest {
    /**
     * A 3D LUT of size 2: one RGB row for each of the 2 × 2 × 2 lattice corners.
     */
    private static final String CUBE = "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n1 1 1\n";
    private LutLibraryActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(LutLibraryActivity.class).setup().get();
    }

    /**
     * Registers a display-name cursor only when a name is given, then a stream for the URI. It
     * starts the import, checks that the picker was asked for, and returns the URI as if the user
     * had picked it.
     */
    private void importDocument(String uriText, String displayName) {
        Uri uri = Uri.parse(uriText);
        if (displayName != null) {
            RoboCursor cursor = new RoboCursor();
            cursor.setColumnNames(Arrays.asList("_display_name"));
            cursor.setResults(new Object[][]{{displayName}});
            shadowOf(activity.getContentResolver()).setCursor(uri, cursor);
        }
        // "broken.cube" stands for a document whose stream fails while it is copied.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> "broken.cube".equals(displayName)
                ? new InputStream() { @Override public int read() throws IOException { throw new IOException("gone"); } }
                : new ByteArrayInputStream(CUBE.getBytes(StandardCharsets.UTF_8)));
        activity.startImport();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        // Lets the work queued on the main thread by the import finish before the caller checks
        // the list or toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> names() {
        String[] out = new String[activity.listAdapter.getCount()];
        for (int i = 0; i < out.length; i++) out[i] = activity.listAdapter.getItem(i);
        return Arrays.asList(out);
    }

    @Test
    public void importDeleteAndChoose() {
        importDocument("content://docs.test/1", "Film Look.cube");
        assertEquals("Imported Film Look.cube", ShadowToast.getTextOfLatestToast());
        // Importing the same name again must not overwrite the first copy; the second one gets a
        // _1 suffix.
        importDocument("content://docs.test/1", "Film Look.cube");
        assertEquals(Arrays.asList("Film Look.cube", "Film Look_1.cube"), names());

        // A long press on row 1 opens a delete confirmation.
        activity.list.getOnItemLongClickListener().onItemLongClick(activity.list, null, 1, 1);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Delete Film Look_1.cube?", shadowOf(dialog).getMessage().toString());
        // Nothing is removed until the positive button is pressed.
        assertEquals(2, names().size());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("Film Look.cube"), names());

        // Captured before the click so the returned path can be compared with the file that was
        // listed.
        File chosen = activity.luts.get(0);
        activity.list.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(chosen.getAbsolutePath(), shadowOf(activity).getResultIntent().getStringExtra("path"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void importNamingRules() {
        // A document with no display name is stored as lut_ followed by digits.
        importDocument("content://docs.test/2", null);
        String nameless = names().get(0);
        assertTrue(nameless, nameless.matches("lut_\\d+\\.cube"));
        // The folder part is dropped, ':' becomes '_', and the upper-case extension is kept as
        // given.
        importDocument("content://docs.test/3", "dir/my:lut.CUBE");
        assertTrue(names().contains("my_lut.CUBE"));
        // A name without a .cube extension gets .cube appended.
        importDocument("content://docs.test/4", "grade.txt");
        assertTrue(names().contains("grade.txt.cube"));
        activity.startImport();
        // A cancelled pick adds nothing, so the count stays at the three imported above.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(3, names().size());
        importDocument("content://docs.test/5", "broken.cube");
        assertEquals("Import failed", ShadowToast.getTextOfLatestToast());
        // A copy that fails midway leaves no partial file behind in the Luts folder.
        assertFalse(new File(activity.getExternalFilesDir(null), "Luts/broken.cube").exists());
    }
}
