/*
 * Checks the NDI source list screen against a sources file whose path is published through a
 * system property. The test rewrites that file while the activity runs and waits for the list to
 * follow each change. Each line holds a tab-separated name and address, and a source with a third
 * field of remote appears only once its host is entered as an extra IP. tearDown drives the
 * activity through pause, stop and destroy before clearing the property.
 */
package com.symevex.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.symevex.app.ndi.NdiSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SourceListActivityTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File sources;
    /**
     * Kept so tearDown can take the activity through its full shutdown.
     */
    private ActivityController<SourceListActivity> controller;

    @Before
    public void setUp() throws Exception {
        sources = tmp.newFile("sources.txt");
        System.setProperty("ndi.stub.sources", sources.getPath());
    }

    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
        System.clearProperty("ndi.stub.sources");
    }

    /**
     * Writes a sibling .new file and renames it over the sources file, so the activity never reads
     * a half-written version; renameTo returns false on failure, which fails the test.
     */
    private void write(String text) throws Exception {
        File next = new File(sources.getPath() + ".new");
        Files.writeString(next.toPath(), text);
        assertTrue(next.renameTo(sources));
    }

    /**
     * Reads names straight from the adapter's items rather than from the views.
     */
    private static List<String> names(SourceListActivity activity) {
        List<String> out = new ArrayList<>();
        for (Object o : activity.adapter.items) out.add(((NdiSource) o).getName());
        return out;
    }

    /**
     * Waits up to eight seconds, then idles once more after the loop so updates posted during the
     * last poll are applied before the assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void listsTheNamedSourcesAndFollowsTheSetting() throws Exception {
        // The middle line has an empty name and is dropped, while Studio B has no address and is
        // still listed.
        write("Studio A\t10.0.0.2:5961\n\t10.0.0.3:5961\nStudio B\n");
        controller = Robolectric.buildActivity(SourceListActivity.class).setup();
        SourceListActivity activity = controller.get();
        waitFor(() -> names(activity).size() == 2);
        assertEquals(List.of("Studio A", "Studio B"), names(activity));
        // Both entries are actually laid out as rows, not only held by the adapter.
        assertEquals(2, activity.binding.list.getChildCount());
        assertEquals(View.GONE, activity.binding.emptyText.getVisibility());

        // Studio A is no longer in the file and leaves the list; the trailing tab gives Studio B
        // an empty address.
        write("Studio B\t\n");
        waitFor(() -> names(activity).equals(List.of("Studio B")));

        // An empty file empties the list and brings back the placeholder text.
        write("");
        waitFor(() -> names(activity).isEmpty());
        assertEquals(View.VISIBLE, activity.binding.emptyText.getVisibility());
        assertEquals("Searching for sources…", activity.binding.emptyText.getText().toString());
    }

    @Test
    public void extraIpsAreFilteredStoredAndUsedByTheScan() throws Exception {
        // Far is marked remote, so only Near shows until Far's IP is added.
        write("Near\t10.0.0.2:5961\nFar\t192.168.7.9:5961\tremote\n");
        controller = Robolectric.buildActivity(SourceListActivity.class).setup();
        SourceListActivity activity = controller.get();
        waitFor(() -> names(activity).equals(List.of("Near")));

        activity.binding.extraIpsButton.performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText input = (EditText) shadowOf(dialog).getView();
        input.setText("192.168.7.9, x/y;;192.168.7.9 host-1.local\n");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the looper so work posted by the dialog's click handler runs.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("192.168.7.9,host-1.local", activity.getSharedPreferences("ndi", 0).getString("extra_ips", null));
        // The stored list feeds the next scan, which now also finds Far.
        waitFor(() -> names(activity).equals(List.of("Near", "Far")));
    }
}
