/*
 * Robolectric tests drive ProPlayerActivity through its public fields and through synthetic
 * MotionEvents. They check connection status text, reconnect counting, the hold-to-unlock overlay,
 * tap handling, the placement of the status lines, how touches are split around the zoom zone, and
 * the menu entries. Each test builds its own activity; open also starts the source from an RTSP
 * intent. await pumps the main looper while real time passes, so results posted from work off the
 * main thread get to run. Timed behaviour is checked with idleFor, which advances Robolectric's
 * looper clock instead of waiting.
 */
package com.symevex.app.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ConnectionState;
import unnamed.PlayerMenu;
import unnamed.PlayerAction;
import unnamed.PlayerActionCallback;
import unnamed.StreamType;
import unnamed.TapRunnable;
import unnamed.ZoomSelection;

@RunWith(RobolectricTestRunner.class)
public class ProPlayerActivityTest {
    /**
     * Builds the intent through ProtocolHubActivity.putExoExtras so the player gets the same
     * extras the hub sends. It then runs the activity to resumed with setup and calls startSource
     * so the connection attempt begins.
     */
    private static ProPlayerActivity open(String url) {
        Intent intent = ProtocolHubActivity.putExoExtras(new Intent(), url, StreamType.RTSP);
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup().get();
        player.startSource();
        return player;
    }

    /** Runs the main looper until the condition holds or 5 s pass. */
    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        // The deadline uses wall-clock time because the condition may depend on work outside the
        // main looper. Each 20 ms sleep is followed by idle so any callbacks posted meanwhile run.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checks once more after the loop, so the result reflects the state at exit; false means
        // the 5 s deadline came first.
        return condition.getAsBoolean();
    }

    private static String text(TextView v) {
        return v.getText().toString();
    }

    @Test
    public void networkStreamReachesReadyAndAClosedPortRetries() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
            ProPlayerActivity player = open("rtsp://127.0.0.1:" + server.getLocalPort() + "/live");
            // accept blocks this test thread until the player connects. The accepted socket stays
            // open while the status is awaited, and both sockets close when their try blocks end.
            try (Socket accepted = server.accept()) {
                assertTrue(text(player.statusText), await(() -> text(player.statusText).equals("RTSP · Connected")));
            }
        }
        // Opening a ServerSocket and closing it at once yields a port number with nothing
        // listening, so the player's connection attempt is refused.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        ProPlayerActivity player = open("rtsp://127.0.0.1:" + closedPort + "/live");
        // The visible message marks that the first failure was handled; by then the status text
        // and a reconnectAttempts of 1 must already be set.
        assertTrue(await(() -> player.messageText.getVisibility() == View.VISIBLE));
        assertEquals("RTSP: can't reach the source — retrying…", text(player.messageText));
        assertEquals("RTSP · Reconnecting…", text(player.statusText));
        assertEquals(1, player.playback.reconnectAttempts);
        // Advancing the looper clock by 2000 ms lets a retry scheduled within that time fire.
        // await then gives the second attempt real time to fail, until reconnectAttempts reaches
        // 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertTrue(await(() -> player.playback.reconnectAttempts == 2));
    }

    @Test
    public void screenUnlocksOnlyAfterAFullThreeSecondHold() {
        // Built without an intent, so no source is started.
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        // The assertions that follow expect this TapRunnable run to leave touch disabled with the
        // lock overlay shown.
        new TapRunnable(player, (byte) 1).run();
        assertTrue(player.touchDisabled);
        assertEquals(View.VISIBLE, player.lockOverlay.getVisibility());

        // Pressing shows the hold hint. Releasing after 2900 ms of looper time, 100 ms short of
        // three seconds, must not unlock even after another 5 s.
        touch(player.lockOverlay, MotionEvent.ACTION_DOWN, 100, 100);
        assertEquals("Hold 3s to unlock…", text(player.messageText));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        touch(player.lockOverlay, MotionEvent.ACTION_UP, 100, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("lifting early keeps it locked", player.touchDisabled);

        // The second press moves sideways by four times touchSlop, well past the slop, which must
        // cancel the hold.
        touch(player.lockOverlay, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player.lockOverlay, MotionEvent.ACTION_MOVE, 100 + 4 * player.touchSlop(), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue("moving away keeps it locked", player.touchDisabled);

        // A move of exactly touchSlop stays within tolerance, so 3000 ms of looper time unlocks
        // and hides the overlay. No ACTION_UP is sent, so the unlock must come from the timer and
        // not from the release.
        touch(player.lockOverlay, MotionEvent.ACTION_DOWN, 100, 100);
        touch(player.lockOverlay, MotionEvent.ACTION_MOVE, 100 + player.touchSlop(), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertFalse(player.touchDisabled);
        assertEquals(View.GONE, player.lockOverlay.getVisibility());
    }

    @Test
    public void tapsOnThePictureShowControlsAndTripleTapCloses() {
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        // Reporting CONNECTED and then idling for CONTROLS_HIDE_MS lets the auto-hide run, so the
        // controls start out hidden.
        player.onConnectionState(ConnectionState.CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProPlayerActivity.CONTROLS_HIDE_MS));
        assertEquals(View.GONE, player.controls.getVisibility());
        // The first tap shows the controls. Two more taps follow, each after 100 ms of looper
        // time, and the third tap in total must finish the activity.
        tap(player);
        assertEquals(View.VISIBLE, player.controls.getVisibility());
        tap(player);
        tap(player);
        assertTrue(player.isFinishing());
    }

    @Test
    public void statusAndMetadataShowBelowTheButtons() {
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        // The assertions expect this callback event to lay out the status and metadata lines; idle
        // lets layout run before sizes are read.
        new PlayerActionCallback(player, (byte) 16).onEvent(true);
        shadowOf(Looper.getMainLooper()).idle();
        // statusText must span more than half the root width, and metaText must start at or below
        // the bottom of the controls.
        assertTrue(player.statusText.getWidth() > player.root.getWidth() / 2);
        assertTrue(player.metaText.getTop() >= player.controls.getBottom());
    }

    @Test
    public void zoneSelectionLeavesTouchesOutsideItToThePicture() {
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        // The following steps expect this PlayerAction to turn on the zoom selection zone.
        new PlayerAction(player, (byte) 10).compute();
        player.onConnectionState(ConnectionState.CONNECTED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ProPlayerActivity.CONTROLS_HIDE_MS));
        ZoomSelection zone = player.zoomSelection;
        int w = zone.getWidth(), h = zone.getHeight();
        assertEquals(View.GONE, player.controls.getVisibility());
        // The test name treats this tap, 5 px from the left and bottom edges, as outside the
        // selection. It must fall through to the picture and reveal the controls.
        touch(player.root, MotionEvent.ACTION_DOWN, 5, h - 5);
        touch(player.root, MotionEvent.ACTION_UP, 5, h - 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, player.controls.getVisibility());

        // A drag from 75 % to 90 % of the zone's size is handled by the zone. currentRect index 2
        // follows the finger to about 0.9, a fraction of the zone width.
        touch(player.root, MotionEvent.ACTION_DOWN, 0.75f * w, 0.75f * h);
        touch(player.root, MotionEvent.ACTION_MOVE, 0.9f * w, 0.9f * h);
        assertEquals(0.9f, zone.currentRect()[2], 0.01f);
    }

    @Test
    public void menuEntriesOpenTheirScreensAndActions() {
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        // This first action must show the overlay. The PlayerMenu is read from player.menu once
        // and reused, so every reopen below must show that same view.
        new PlayerAction(player, (byte) 0).compute();
        assertTrue(player.overlayVisible);
        PlayerMenu menu = (PlayerMenu) player.menu.getValue();
        // Label and activity class pairs. Each entry is clicked after the menu is reopened, and
        // must hide the overlay and start exactly that activity.
        String[][] screens = {{"LUT library", LutLibraryActivity.class.getName()}, {"Grabs", ScreenshotLibraryActivity.class.getName()},
                {"Diagnostics", DiagnosticsActivity.class.getName()}, {"Settings", ProSettingsActivity.class.getName()}};
        for (String[] s : screens) {
            new PlayerAction(player, (byte) 0).compute();
            entry(menu, s[0]).performClick();
            assertFalse(player.overlayVisible);
            // getNextStartedActivity removes the intent from the shadow's queue, so each pass
            // checks only what its own click started.
            assertEquals(s[0], s[1], shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        }
        new PlayerAction(player, (byte) 0).compute();
        // Mute sets player.muted and relabels the entry to Unmute; entry finds it again by the new
        // text.
        entry(menu, "Mute").performClick();
        assertTrue(player.muted);
        assertEquals("Unmute", text(entry(menu, "Unmute")));
        // Close hides the overlay and detaches the menu view, leaving it with no parent.
        entry(menu, "Close").performClick();
        assertFalse(player.overlayVisible);
        assertEquals(null, menu.getParent());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals label, testing a node
     * before its children. Buttons match as well, since they are TextViews. Returns null when
     * nothing matches, so a missing entry shows up at the caller as a NullPointerException.
     */
    private static TextView entry(View root, String label) {
        if (root instanceof TextView t && text(t).equals(label)) return t;
        if (root instanceof android.view.ViewGroup g) {
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = entry(g.getChildAt(i), label);
                if (t != null) return t;
            }
        }
        return null;
    }

    private static void tap(ProPlayerActivity player) {
        // The point 50 px in from the left and bottom of the root serves as a spot on the picture.
        // The 100 ms idle after lifting lets tap-timing callbacks run before the next tap.
        touch(player.root, MotionEvent.ACTION_DOWN, 50, player.root.getHeight() - 50);
        touch(player.root, MotionEvent.ACTION_UP, 50, player.root.getHeight() - 50);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void touch(View v, int action, float x, float y) {
        // Down time and event time are both the current uptime, with metaState 0. The event is
        // recycled once dispatch returns.
        long now = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(now, now, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }
}
