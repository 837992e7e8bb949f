/*
 * Exercises PlaybackListener, which turns player errors and state changes into a user message, a
 * connection state and a reconnect scheduled on the main looper. Error codes map to message text,
 * and for code 1000 the type of the cause decides. Refused connections back off by doubling from 2
 * to 8 seconds, and a ready state resets the attempt count. Once the controller is released, no
 * reconnect is left scheduled.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.symevex.app.pro.ProPlayerActivity;

import java.io.IOException;
import java.net.ConnectException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlaybackListenerTest {
    private static PlaybackController controller(PlayerActionCallback callback) {
        // Port 1 on loopback is an address nothing serves; the callback may be null when a test
        // only inspects state.
        return new PlaybackController(RuntimeEnvironment.getApplication(), new StreamConfig("Cam", "rtsp://127.0.0.1:1/x"), null, callback);
    }

    private static long nextReconnectDelay() {
        // The time until the main looper's next task, which in these tests is the pending
        // reconnect.
        return shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() - SystemClock.uptimeMillis();
    }

    @Test
    public void errorTextFollowsTheCode() {
        ProPlayerActivity player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        PlaybackListener listener = new PlaybackListener(controller(new PlayerActionCallback(player, (byte) 0)));
        Object[][] cases = {
                {1002, null, "fell behind the live stream"},
                {2002, null, "can't reach the source"},
                {2004, null, "the server answered with an error"},
                {2005, null, "stream not found — check the address"},
                {2007, null, "connection not allowed"},
                {4004, null, "this device can't decode the video format"},
                {3003, null, "unsupported or damaged stream"},
                {1000, new IOException("reset"), "connection lost"},
                {1000, new IllegalStateException(), "playback error"},
        };
        for (Object[] c : cases) {
            // ErrorInfo takes the cause second and the code third; idle() lets the posted message
            // reach messageText.
            listener.onPlayerError(new ErrorInfo(0, (Throwable) c[1], (Integer) c[0]));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("Cam: " + c[2] + " — retrying…", player.messageText.getText().toString());
        }
    }

    @Test
    public void reconnectBacksOffAndEndReconnectsAfterTwoSeconds() {
        PlaybackController c = controller(null);
        PlaybackListener listener = new PlaybackListener(c);
        ErrorInfo refused = new ErrorInfo(0, new ConnectException(), 2001);
        // Each refusal doubles the delay from 2000 ms and stops at 8000: 2000, 4000, 8000, 8000.
        for (long expected : new long[] {2000, 4000, 8000, 8000}) {
            listener.onPlayerError(refused);
            assertEquals(ConnectionState.RECONNECTING, c.connectionState.getValue());
            assertEquals(expected, nextReconnectDelay());
        }
        listener.onLoadingChanged(true); // each reconnect loads again before it fails
        listener.onPlayerError(refused);
        assertEquals("loading keeps the back-off", 8000, nextReconnectDelay());

        listener.onPlaybackStateChanged(3);
        assertEquals(ConnectionState.CONNECTED, c.connectionState.getValue());
        listener.onPlaybackStateChanged(2);
        assertEquals("buffering while connected", ConnectionState.RECONNECTING, c.connectionState.getValue());
        listener.onPlaybackStateChanged(4);
        // The end state schedules a reconnect at the base 2000 ms, because ready already set
        // reconnectAttempts back to 0 and ending does not raise it.
        assertEquals(2000, nextReconnectDelay());
        assertEquals("ready resets the back-off, and the end does not advance it", 0, c.reconnectAttempts);

        c.release();
        listener.onPlayerError(refused);
        // Release must also drop the reconnect queued before it, because no task at all is left on
        // the looper.
        assertFalse(shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
    }
}
