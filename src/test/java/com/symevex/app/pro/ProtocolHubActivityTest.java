/*
 * Robolectric tests for ProtocolHubActivity, each starting from a freshly set-up hub. open taps a
 * protocol's row, fills in the address dialog and presses the positive button. It returns the
 * started intent, or null when the address is refused. The tests check how an address gains a
 * default scheme and which schemes each protocol accepts. They also check that refused input is
 * toasted and never stored, that an accepted address fills the next dialog and shows on its row
 * after resume, and that the menu starts the settings screen.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PromptDialog;
import unnamed.StreamProtocol;

@RunWith(RobolectricTestRunner.class)
public class ProtocolHubActivityTest {
    private ActivityController<ProtocolHubActivity> controller;
    private ProtocolHubActivity hub;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(ProtocolHubActivity.class).setup();
        hub = controller.get();
    }

    /** Taps the protocol's row, enters text in its dialog and presses Open; returns what was started. */
    private Intent open(StreamProtocol protocol, String text) {
        // Rows are indexed by StreamProtocol.ordinal, so the rows array must follow the enum's
        // order.
        hub.rows[protocol.ordinal()].performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets any work posted by the button run before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(hub).getNextStartedActivity();
    }

    @Test
    public void rtspAddressOpensThePlayer() {
        Intent intent = open(StreamProtocol.RTSP, "cam.local:8554/live");
        assertEquals(ProPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("exo", intent.getStringExtra(ProtocolHubActivity.EXTRA_MODE));
        assertEquals("rtsp://cam.local:8554/live", intent.getStringExtra(ProtocolHubActivity.EXTRA_URL));
        assertEquals("RTSP", intent.getStringExtra(ProtocolHubActivity.EXTRA_STREAM_TYPE));
    }

    @Test
    public void schemeRules() {
        assertEquals("http://cam.local/live/index.m3u8", open(StreamProtocol.HLS, " cam.local/live/index.m3u8 ").getStringExtra(ProtocolHubActivity.EXTRA_URL));
        assertEquals("srt://cam.local:9000", open(StreamProtocol.SRT, "cam.local:9000").getStringExtra(ProtocolHubActivity.EXTRA_URL));
        Intent whep = open(StreamProtocol.WHEP, "https://cam.local/whep");
        assertEquals("whep", whep.getStringExtra("extra_mode"));
        assertEquals("https://cam.local/whep", whep.getStringExtra("extra_whep_url"));
        for (String bad : new String[]{"ftp://x", "rtsp://cam.local/live"}) {
            ShadowToast.reset();
            assertNull(bad, open(StreamProtocol.HLS, bad));
            assertEquals("Enter a valid HLS address, e.g. http://camera.local/live/index.m3u8", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void emptyOrHostlessAddressIsRefusedAndNotRemembered() {
        // Whitespace-only input, a bare scheme and a scheme with an empty host must all fail. None
        // of them may write the protocol's preference key.
        for (String bad : new String[]{"", "   ", "rtsp://", "rtsp:///live"}) {
            ShadowToast.reset();
            assertNull(bad, open(StreamProtocol.RTSP, bad));
            assertEquals("Enter a valid RTSP address, e.g. rtsp://camera.local:8554/live", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(hub.prefs.contains(ProtocolHubActivity.prefKey(StreamProtocol.RTSP)));
    }

    @Test
    public void addressIsRememberedForTheNextDialog() {
        open(StreamProtocol.RTSP, "cam.local:8554/live");
        hub.rows[StreamProtocol.RTSP.ordinal()].performClick();
        assertEquals("rtsp://cam.local:8554/live", ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).getText().toString());
        // Pausing and resuming must refresh the row labels from the remembered address.
        controller.pause().resume();
        assertTrue(hub.rows[StreamProtocol.RTSP.ordinal()].getText().toString().contains("rtsp://cam.local:8554/live"));
    }

    @Test
    public void menuOpensAScreenAndCloses() {
        hub.menuButton.performClick();
        // The latest dialog is the menu, a PromptDialog. Its content is scanned for the Button
        // labelled Settings; if none exists, settings stays null and the click below throws.
        PromptDialog menu = (PromptDialog) ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        Button settings = null;
        for (int i = 0; i < menu.content.getChildCount(); i++) {
            if (menu.content.getChildAt(i) instanceof Button && "Settings".contentEquals(((Button) menu.content.getChildAt(i)).getText())) {
                settings = (Button) menu.content.getChildAt(i);
            }
        }
        // The click must dismiss the menu and start ProSettingsActivity.
        settings.performClick();
        assertFalse(menu.isShowing());
        assertEquals(ProSettingsActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }
}
