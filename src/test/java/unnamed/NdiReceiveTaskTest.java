/*
 * Drives ProPlayerActivity in NDI mode against a source list kept in a temporary file, and checks
 * what reaches the status line, the monitor log, the audio track, the meter and the renderer.
 * setUp fills in the receive settings through system properties, and a test may override one of
 * them before play(). Each test then polls with waitFor while the main looper runs posted work.
 * Rewriting the sources file during a test is how a source disappears and comes back. MonitorLog
 * is static, so setUp resets its fields, and tearDown clears the properties and destroys the
 * activity so that no state leaks into the next test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.symevex.app.ndi.NdiSource;
import com.symevex.app.pro.ProPlayerActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class NdiReceiveTaskTest {
    /**
     * TemporaryFolder gives each test a fresh file and deletes it afterwards.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private File sources;
    private ActivityController<ProPlayerActivity> controller;

    @Before
    public void setUp() throws Exception {
        sources = tmp.newFile();
        // One line per source, with the name and the address separated by a tab; they match the
        // NdiSource that play() puts in the intent.
        Files.writeString(sources.toPath(), "Cam A\t10.0.0.2:5961\n");
        System.setProperty("ndi.stub.sources", sources.getPath());
        // The 64x36 size given here is what the first test later expects in MonitorLog and on the
        // player.
        System.setProperty("ndi.stub.video", "64x36 UYVY 30 2060C0");
        System.setProperty("ndi.stub.audio", "48000 2");
        // These MonitorLog fields are static and survive between tests, so they are zeroed before
        // each one; the first test's wait condition relies on fps starting at 0.
        MonitorLog.live = false;
        MonitorLog.videoWidth = MonitorLog.videoHeight = 0;
        MonitorLog.fps = 0f;
    }

    @After
    public void tearDown() {
        // The controller is only set once play() has run; pausing, stopping and destroying it
        // walks the activity through the normal end of its lifecycle.
        if (controller != null) controller.pause().stop().destroy();
        for (String key : new String[]{"ndi.stub.sources", "ndi.stub.video", "ndi.stub.audio"}) System.clearProperty(key);
    }

    private static boolean logged(String message) {
        // Scans while holding the MonitorLog.INSTANCE monitor; entries are untyped and are cast to
        // LogEntry, and a match needs the exact message text.
        synchronized (MonitorLog.INSTANCE) {
            for (Object e : MonitorLog.entries) if (((LogEntry) e).message.equals(message)) return true;
        }
        return false;
    }

    private ProPlayerActivity play() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProPlayerActivity.class)
                .putExtra("extra_mode", "ndi").putExtra("extra_ndi_source", new NdiSource("Cam A", "10.0.0.2:5961"));
        controller = Robolectric.buildActivity(ProPlayerActivity.class, intent).setup();
        // setup() only creates and resumes the activity, so startSource() is called explicitly to
        // begin receiving from the source given in the extras.
        controller.get().startSource();
        return controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Gives up after six seconds without failing, so a timeout shows up in the assertions that
        // follow rather than here.
        long end = System.currentTimeMillis() + 6000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            // Runs work that other threads posted to the main looper, such as status text updates,
            // between checks.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aSourceInThePlayerGoesLiveIsLostWhenItLeavesTheFileAndComesBack() throws Exception {
        ProPlayerActivity player = play();
        // Waits for all three values because fps, width and the status text are set at different
        // moments.
        waitFor(() -> MonitorLog.fps != 0f && player.videoWidth != 0 && player.statusText.getText().toString().endsWith("Connected"));
        assertEquals("Cam A · Connected", player.statusText.getText().toString());
        assertTrue(logged("first frame — stream live"));
        assertEquals(64, MonitorLog.videoWidth);
        assertEquals(36, MonitorLog.videoHeight);
        // A wide band around the configured rate, since fps is measured from actual frame timing.
        assertTrue(MonitorLog.fps > 15f && MonitorLog.fps < 45f);
        assertEquals(64, player.videoWidth);
        // An empty file lists no sources, which the player treats as the source being lost.
        Files.writeString(sources.toPath(), "");
        waitFor(() -> player.statusText.getText().toString().endsWith("Reconnecting…"));
        assertEquals("Cam A · Reconnecting…", player.statusText.getText().toString());
        assertTrue(logged("source lost — reconnecting…"));
        Files.writeString(sources.toPath(), "Cam A\t10.0.0.2:5961\n");
        waitFor(() -> player.statusText.getText().toString().endsWith("Connected"));
        assertEquals("Cam A · Connected", player.statusText.getText().toString());
        assertTrue(logged("reconnected"));
    }

    @Test
    public void soundReachesTheTrackAndTheMeterAtThePlayersVolume() throws Exception {
        // The third field sets the sample amplitude, which the listener below must then see as the
        // track's peak.
        System.setProperty("ndi.stub.audio", "48000 2 8192");
        int[] peak = {-1};
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            // Reads the written PCM as 16-bit samples in native byte order and keeps the largest
            // magnitude of the latest write.
            ShortBuffer samples = ByteBuffer.wrap(data).order(ByteOrder.nativeOrder()).asShortBuffer();
            int max = 0;
            while (samples.hasRemaining()) max = Math.max(max, Math.abs(samples.get()));
            peak[0] = max;
        });
        ProPlayerActivity player = play();
        waitFor(() -> peak[0] > 0);
        assertEquals(8192, peak[0]);
        // 8192 out of the 16-bit full scale of 32768 is 0.25, which is the meter level at full
        // volume.
        assertEquals(0.25f, player.audioMeter.levels[0], 0f);
        player.setMuted(true);
        // After muting, later writes must carry only zero samples.
        waitFor(() -> peak[0] == 0);
        assertEquals(0, peak[0]);
        assertEquals(0f, player.audioMeter.levels[0], 0f);
    }

    @Test
    public void aFrameWithAnAlphaPlaneArrivesWhole() throws Exception {
        System.setProperty("ndi.stub.video", "64x36 UYVA 30 2060C0");
        VideoGlRenderer renderer = play().surface.renderer;
        waitFor(() -> renderer.readyBuffer != null);
        // A 4:2:2 plane takes 2 bytes per pixel, 64*36*2 = 4608 bytes, and a 64*36 = 2304-byte
        // alpha plane follows it; index 6911 is the last alpha byte and must be 255.
        assertEquals("opaque alpha after the 4:2:2 plane", (byte) 255, renderer.readyBuffer.get(64 * 36 * 3 - 1));
    }

    @Test
    public void aSourceThatIsGoneFailsInTheStatusLine() throws Exception {
        // The file is emptied before play(), so the source is never found and the first connection
        // fails instead of reconnecting.
        Files.writeString(sources.toPath(), "");
        ProPlayerActivity player = play();
        waitFor(() -> player.statusText.getText().toString().endsWith("Failed"));
        assertEquals("Cam A · Failed", player.statusText.getText().toString());
        assertEquals("Could not connect to Cam A", player.messageText.getText().toString());
        assertTrue(logged("connect failed: Cam A"));
    }
}
