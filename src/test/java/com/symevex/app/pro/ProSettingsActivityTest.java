/*
 * Robolectric tests for ProSettingsActivity, run against a WhepServer that is started before each
 * test and stopped after it. submit types an address, presses the open button and returns the
 * started intent, or null if nothing started. playUntil runs ProPlayerActivity on that intent,
 * pumping the main looper until the status text contains a given word. The tests cover URL
 * validation, the stored whep_url preference, status and metadata from a live connection and from
 * an error, and the switch column that reads and writes the pro preferences.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Switch;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import unnamed.CapturePreferences;
import whep.WhepServer;

@RunWith(RobolectricTestRunner.class)
public class ProSettingsActivityTest {
    private WhepServer server;
    private ProSettingsActivity settings;

    @Before
    public void setUp() throws Exception {
        // The server is started before the activity is built, so server.url() is ready in every
        // test; tearDown stops it even when a test fails.
        server = WhepServer.start();
        settings = Robolectric.buildActivity(ProSettingsActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private Intent submit(String url) {
        settings.whepUrl.setText(url);
        settings.openButton.performClick();
        // Returns null when the click started nothing, which is how refused URLs are detected.
        return shadowOf(settings).getNextStartedActivity();
    }

    /** Runs the player on the intent until its status line contains expected (or 5 s pass). */
    private ProPlayerActivity playUntil(Intent intent, String expected) throws InterruptedException {
        ActivityController<ProPlayerActivity> controller = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup();
        ProPlayerActivity player = controller.get();
        player.startSource();
        // A timeout is not reported here; callers notice it through their own assertions on the
        // status text.
        long end = System.currentTimeMillis() + 5000;
        while (!player.statusText.getText().toString().contains(expected) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return player;
    }

    @Test
    public void whepAddressOpensThePlayerConnected() throws Exception {
        // The surrounding spaces must be trimmed, because the stored whep_url has to equal
        // server.url() exactly.
        Intent intent = submit(" " + server.url() + " ");
        assertEquals(ProPlayerActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("whep", intent.getStringExtra("extra_mode"));
        assertEquals(server.url(), settings.prefs.getString("whep_url", null));
        ProPlayerActivity player = playUntil(intent, "connected");
        assertEquals("WHEP connected", player.statusText.getText().toString());
        // 1100 ms of looper time lets a metadata update run. With no video decoded, the line must
        // start with zero size, zero frame rate and zero bitrate.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(player.metaText.getText().toString(), player.metaText.getText().toString().startsWith("0x0 · 0.0 fps · 0 kbps"));
    }

    @Test
    public void serverErrorReachesTheStatusLine() throws Exception {
        // The /missing path must make the server answer 404, and that must appear word for word in
        // the status line.
        ProPlayerActivity player = playUntil(submit(server.url() + "/missing"), "error");
        assertEquals("WHEP error: HTTP 404 not found", player.statusText.getText().toString());
    }

    @Test
    public void onlyHttpAddressesAreAccepted() {
        // Covers a non-http scheme, empty input and a host with no scheme. Each must start
        // nothing, show the same toast, and leave whep_url unsaved.
        for (String bad : new String[]{"ftp://x", "", "cam.local/whep"}) {
            ShadowToast.reset();
            assertNull(bad, submit(bad));
            assertEquals("Enter a valid http(s) WHEP URL", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(settings.prefs.contains("whep_url"));
    }

    @Test
    public void settingsShowStoredValuesStoreChangesAndClose() {
        // The values are written with commit before a second activity is built, so the new
        // activity reads them when it sets up its switches.
        settings.getSharedPreferences("pro", 0).edit().putBoolean("whep_audio", true).putBoolean("autoconnect", false).commit();
        settings = Robolectric.buildActivity(ProSettingsActivity.class).setup().get();
        // Children are found by index in the column that holds the URL field. Switches 1 and 2
        // must match the stored values, switch 3 is the capture switch and starts checked, and
        // child 7 closes the screen.
        ViewGroup column = (ViewGroup) settings.whepUrl.getParent();
        assertFalse(((Switch) column.getChildAt(1)).isChecked());
        assertTrue(((Switch) column.getChildAt(2)).isChecked());
        Switch capture = (Switch) column.getChildAt(3);
        assertTrue(capture.isChecked());
        // Each click must both write grab_background and change what
        // CapturePreferences.saveInBackground reports, so the two stay in step.
        capture.performClick();
        assertFalse(settings.prefs.getBoolean("grab_background", true));
        assertFalse(CapturePreferences.saveInBackground());
        capture.performClick();
        assertTrue(CapturePreferences.saveInBackground());
        column.getChildAt(7).performClick();
        assertTrue(settings.isFinishing());
    }
}
