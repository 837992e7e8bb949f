/*
 * Drives the tools panel and tool actions of ProPlayerActivity, and checks both the RecordingTools
 * fields they set and what appears on screen. Panel controls are found by their label text and
 * moved through their real widgets, so each change goes through the listeners a user would
 * trigger. Frames are published straight into the player's surface, and tests that read frame data
 * call feedScope or run the looper to deliver it. .cube parsing is checked both through the LUT
 * library flow and directly through UploadReader.read.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.symevex.app.pro.ProPlayerActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PlayerToolsTest {
    /**
     * Seven of the eight rows of a size-2 table; tests append "1 1 1" to complete the table or
     * leave it off to make a short one.
     */
    private static final String ROWS = "0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n";
    private ProPlayerActivity player;

    @Before
    public void setUp() {
        player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
    }

    /** Index in the tools panel of the control labelled name (a Switch, or the label above a SeekBar). */
    private View control(String name) {
        ViewGroup panel = player.toolsPanel;
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            // A Switch is itself a TextView, so a matching Switch is returned directly, while any
            // other matching label is followed by its SeekBar. The first child whose text starts
            // with name wins, so a name that is a prefix of another label depends on panel order.
            if (v instanceof TextView && ((TextView) v).getText().toString().startsWith(name)) {
                return v instanceof Switch ? v : panel.getChildAt(i + 1);
            }
        }
        // No label matched; the error carries the name.
        throw new AssertionError(name);
    }

    private void slide(String name, int progress) {
        ((SeekBar) control(name)).setProgress(progress);
    }

    /** Publishes a w×h RGBA frame, as a source does. */
    private void frame(int w, int h, int rgba) {
        // Four bytes per pixel, each written at an absolute offset, so the buffer's position stays
        // where it was.
        ByteBuffer b = player.surface.allocateReadBuffer(w * h * 4);
        for (int i = 0; i < w * h; i++) b.putInt(i * 4, rgba);
        // Publishing hands the filled read buffer to the surface together with the given format
        // code.
        player.surface.publishFrame(w, h, 0x41424752);
    }

    @Test
    public void panelSettingsLandInToolsAndShowOnScreen() {
        RecordingTools tools = player.tools;
        slide("Scope", 3);
        slide("Scope size", 2);
        // Scope slider position 3 sets scope mode 3 both in the tools and in the view.
        assertEquals(3, tools.scopeType);
        assertEquals(3, player.scopeView.getMode());
        assertEquals(View.VISIBLE, player.scopePanel.getVisibility());
        // Scope size 2 sets the panel width to 320 dp.
        assertEquals(player.dp(320), player.scopePanel.getLayoutParams().width);
        frame(8, 4, 0xFF2040C0);
        // Pushes the published 8×4 frame to the scope; idle() then delivers it to scopeView on the
        // main thread.
        player.surface.renderer.feedScope();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(8, player.scopeView.frameWidth);
        // The first scope byte is the 0xC0 byte of the fill colour.
        assertEquals((byte) 0xC0, player.scopeView.pixels[0]);

        ((Switch) control("False colour")).setChecked(true);
        assertTrue(tools.falseColor);
        assertEquals(View.VISIBLE, player.legend.getVisibility());
        ((Switch) control("Metadata")).setChecked(true);
        assertEquals(View.VISIBLE, player.metaText.getVisibility());
        slide("Zebra level", 30);
        // Slider position 30 maps to a zebra level of 0.8.
        assertEquals(0.8F, tools.zebraLevel, 1e-6);
        slide("Grid colour", 1);
        assertEquals(ProPlayerActivity.TOOL_COLORS[1], tools.gridColor);
        slide("Aspect guide", 4);
        assertEquals(4, tools.aspectGuide);
        // Preset 4 is the 2.39 ratio.
        assertEquals(2.39F, tools.guideRatio(), 1e-6);

        slide("Aspect guide", 7);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText("2.39:1");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, tools.aspectGuide);
        assertEquals(2.39F, tools.guideRatio(), 1e-6);
        // The custom ratio is also stored in the "pro" preferences under custom_aspect.
        assertEquals(2.39F, player.getSharedPreferences("pro", 0).getFloat("custom_aspect", 0), 1e-6);
    }

    @Test
    public void customRatioAcceptsRatiosAndDecimalsBetweenTheBounds() {
        // Each case pairs an input with the expected ratio, or with null when the input must be
        // rejected; "0.1" and "1:10" both give 0.1, which lies outside the accepted bounds, and
        // "abc" does not parse.
        String[][] cases = {{"2.39:1", "2.39"}, {"1.85", "1.85"}, {"0.1", null}, {"abc", null}, {"1:10", null}};
        for (String[] c : cases) {
            // Reset on each round so that a rejected input shows as an unchanged 0 with a fresh
            // message.
            player.tools.customAspectRatio = 0;
            player.messageText.setText("");
            EditText input = new EditText(player);
            input.setText(c[0]);
            // Calls the positive-button handler directly, without showing a dialog.
            new DialogClickListener(input, player, (byte) 1).onClick(null, DialogInterface.BUTTON_POSITIVE);
            if (c[1] == null) {
                assertEquals(c[0], 0F, player.tools.customAspectRatio, 0);
                assertEquals("Invalid ratio", player.messageText.getText().toString());
            } else {
                assertEquals(c[0], Float.parseFloat(c[1]), player.tools.customAspectRatio, 1e-6);
            }
        }
    }

    private LutTable cube(String text) throws Exception {
        // Parses UTF-8 text as a .cube file, returning null when it is not a full 3D table.
        return UploadReader.read(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
    }

    @Test
    public void cubeFileLoadsOnlyAsAFullThreeDimensionalTable() throws Exception {
        File file = new File(player.getFilesDir(), "Warm.cube");
        // Header lines, a comment and a blank line come before the eight rows of a size-2 table.
        Files.writeString(file.toPath(), "TITLE \"Warm\"\n# comment\nDOMAIN_MIN 0 0 0\nLUT_3D_SIZE 2\n\n" + ROWS + "1 1 1\n");
        // Chosen in the LUT library that the menu opened, the file comes back through the player's navigator.
        new PlayerAction(player, (byte) 9).compute();
        // The activity that the library action started; replying to it with a "path" extra hands
        // the file back.
        android.content.Intent library = shadowOf(player).getNextStartedActivity();
        shadowOf(player).receiveResult(library, android.app.Activity.RESULT_OK, new android.content.Intent().putExtra("path", file.getPath()));
        // The file loads off the main thread, so the loop polls for up to five seconds and idles
        // the looper between checks.
        for (long end = System.currentTimeMillis() + 5000; !player.tools.lutEnabled && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("LUT: Warm.cube (2³)", player.statusText.getText().toString());
        assertTrue(player.tools.lutEnabled);
        LutTable lut = player.tools.activeUpload.get();
        assertEquals(2, lut.size);
        // 2³ = 8 rows of three values make 24 floats; index 3 is the first value of the second
        // row, "1 0 0".
        assertEquals(1F, lut.data[3], 0);
        assertEquals(24, lut.data.length);

        // Rejected, in order: a 1D size, no size line, only seven of the eight rows, and a size
        // that is not a number.
        assertNull(cube("LUT_1D_SIZE 2\n" + ROWS + "1 1 1\n"));
        assertNull(cube(ROWS + "1 1 1\n"));
        assertNull(cube("LUT_3D_SIZE 2\n" + ROWS));
        assertNull(cube("LUT_3D_SIZE two\n" + ROWS + "1 1 1\n"));
        File bad = new File(player.getFilesDir(), "Bad.cube");
        Files.writeString(bad.toPath(), "LUT_3D_SIZE 2\n" + ROWS);
        new FileLoadTask(bad, player).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Not a valid .cube LUT file", player.messageText.getText().toString());
        // A failed load keeps the table that was already active.
        assertEquals(lut, player.tools.activeUpload.get());
    }

    @Test
    public void zoneIsSelectedSizedInPixelsEnabledAndCleared() {
        // The 64×48 frame gives the pixel size that the zone dialog works against.
        frame(64, 48, 0xFF808080);
        player.tools.armed = true;
        // Action 10 creates the zone while tools are armed, and disarms them.
        new PlayerAction(player, (byte) 10).compute();
        ZoomSelection zone = player.zoomSelection;
        assertNotNull(zone);
        assertFalse(player.tools.armed);
        // Action 19 opens a row whose children 0 and 2 are the width and height fields; the width
        // starts at 32.
        new PlayerAction(player, (byte) 19).compute();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        assertEquals("32", ((EditText) row.getChildAt(0)).getText().toString());
        ((EditText) row.getChildAt(0)).setText("16");
        ((EditText) row.getChildAt(2)).setText("12");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        float[] r = zone.currentRect();
        // 16 of 64 pixels and 12 of 48 pixels are both 0.25 of the frame, so the normalized width
        // and height of the rectangle are 0.25.
        assertEquals(0.25F, r[2] - r[0], 1e-6);
        assertEquals(0.25F, r[3] - r[1], 1e-6);

        new PlayerAction(player, (byte) 20).compute();
        assertTrue(player.tools.zoneEnabled);
        assertEquals(r[0], player.tools.zoneLeft, 0);
        player.tools.scopeType = 1;
        int[] size = new int[2];
        player.surface.setOnScopeData((rgba, w, h) -> { size[0] = w; size[1] = h; });
        player.surface.renderer.feedScope();
        // With the zone on, the scope receives only the 16×12 zone instead of the whole frame.
        assertEquals(16, size[0]);
        assertEquals(12, size[1]);
        new PlayerAction(player, (byte) 21).compute();
        // Action 21 switches the zone off.
        assertFalse(player.tools.zoneEnabled);
    }
}
