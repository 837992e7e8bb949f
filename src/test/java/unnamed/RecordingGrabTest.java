/*
 * Checks recording and frame grabs in ProPlayerActivity, from the record button and the toggle
 * action through to the files written in the Grabs folder. It also checks the audio downmix fed to
 * the recorder. Frames are published into the player's surface with framesReceived raised, because
 * record and grab both answer "No signal yet" when no frame has arrived. The renderer's
 * updateRecording is called by hand to apply start and stop requests. Native graphics mode lets
 * the saved JPEG be decoded back into real pixels.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.view.View;

import com.symevex.app.pro.ProPlayerActivity;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordingGrabTest {
    private ProPlayerActivity player;
    private VideoGlRenderer renderer;

    @Before
    public void setUp() {
        player = Robolectric.buildActivity(ProPlayerActivity.class).setup().get();
        renderer = player.surface.renderer;
    }

    /** Publishes a w×h BGRA frame, as a source does. */
    private void frame(int w, int h) {
        ByteBuffer b = player.surface.allocateReadBuffer(w * h * 4);
        for (int i = 0; i < w * h; i++) b.putInt(i * 4, 0xFF2040C0);
        player.surface.publishFrame(w, h, VideoGlRenderer.FOURCC_BGRA);
        // Counts the frame as received, which record and grab check before acting.
        player.framesReceived++;
    }

    private static boolean await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Returns the final check, so a timeout fails the assertTrue that wraps the call.
        return condition.getAsBoolean();
    }

    private String message() {
        return player.messageText.getText().toString();
    }

    @Test
    public void recordButtonRecordsIntoGrabsAndSaysSaved() {
        frame(64, 48);
        // Action 3 turns on the record tool, which the record button needs.
        new PlayerAction(player, (byte) 3).compute();
        player.recordBtn.performClick();
        // The click only queues a file; recording starts when the renderer applies it.
        File file = renderer.pendingFile;
        assertNotNull(file);
        assertEquals(new File(player.getExternalFilesDir(null), "Grabs"), file.getParentFile());
        // Applies the pending start; idle() then runs the UI update posted afterwards.
        renderer.updateRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(renderer.recording);
        assertEquals(View.VISIBLE, player.recIndicator.getVisibility());
        assertEquals("■", player.recordBtn.getText().toString());

        player.recordBtn.performClick();
        // The second click requests a stop, which updateRecording carries out.
        renderer.updateRecording();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(renderer.recording);
        assertEquals(View.GONE, player.recIndicator.getVisibility());
        assertEquals("●", player.recordBtn.getText().toString());
        // The saved message names the file chosen when recording started.
        assertEquals("Saved: " + file.getName(), message());
        assertTrue(file.exists());
    }

    @Test
    public void recordToggleNeedsTheRecordToolAndAFrameAndStopsWhileRecording() {
        PlayerAction toggle = new PlayerAction(player, (byte) 4);
        frame(64, 48);
        // A frame is present but the record tool is off, so nothing is queued.
        toggle.compute();
        assertNull(renderer.pendingFile);

        // The record tool is on but no frame has arrived yet, so the toggle only shows a toast.
        player.framesReceived = 0;
        new PlayerAction(player, (byte) 3).compute();
        toggle.compute();
        assertNull(renderer.pendingFile);
        assertEquals("No signal yet", ShadowToast.getTextOfLatestToast());

        renderer.recording = true;
        // While recording, the toggle asks for a stop instead of queuing a new file.
        toggle.compute();
        assertTrue(renderer.stopRequested);
        assertNull(renderer.pendingFile);
    }

    @Test
    public void grabSavesTheFrameAsAnImageInGrabs() throws Exception {
        // With no frame, grabbing only shows a toast.
        player.grab();
        assertEquals("No signal yet", ShadowToast.getTextOfLatestToast());
        frame(64, 48);
        player.grab();
        // The image is saved asynchronously, and the message appears once that is done.
        assertTrue(await(() -> message().startsWith("Saved: ")));
        // Strips the 7-character "Saved: " prefix to get the file name.
        File file = new File(new File(player.getExternalFilesDir(null), "Grabs"), message().substring(7));
        assertTrue(file.getName(), file.getName().matches("Grab_.*\\.jpg"));
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertEquals(64, saved.getWidth());
        assertEquals(48, saved.getHeight());
        // getPixel returns ARGB, so the low byte is blue; the tolerance of 4 allows for JPEG loss.
        assertEquals(0xC0, saved.getPixel(5, 5) & 0xFF, 4);
    }

    @Test
    public void feedAudioKeepsTheFirstTwoOfMoreChannels() throws Exception {
        VideoRecorder recorder = new VideoRecorder(new File(player.getFilesDir(), "a.mp4"));
        // Set by hand so that feedAudio sees a running recorder with audio already configured.
        recorder.running = true;
        recorder.audioConfigured = true;
        renderer.recorder = recorder;
        renderer.recording = true;
        ByteBuffer pcm = ByteBuffer.allocateDirect(24).order(ByteOrder.nativeOrder());
        // Absolute puts fill in the 12 samples 0 to 11 and leave the position at 0.
        for (short s = 0; s < 12; s++) pcm.putShort(s * 2, s);
        // 12 samples across four channels make three frames, and only channels 0 and 1 of each
        // frame are kept: 0,1 then 4,5 then 8,9.
        player.surface.feedAudio(pcm, 12, 48000, 4);
        short[] out = new short[6];
        recorder.downmixBuffer.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer().get(out);
        assertEquals("[0, 1, 4, 5, 8, 9]", java.util.Arrays.toString(out));
        // feedAudio reads the buffer without moving its position.
        assertEquals(0, pcm.position());
    }
}
