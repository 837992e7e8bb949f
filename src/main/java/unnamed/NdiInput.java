package unnamed;

import android.media.AudioTrack;

import com.symevex.app.ndi.NdiSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Locale;

/**
 * The player's NDI input: runs the video and audio receive loops (NdiReceiveTask 0 and 1) for one
 * source, feeding the picture to the view and the sound to the audio output at the set volume.
 */
public final class NdiInput {
    public final NdiSource ndiSource;
    public final RecordingGlView videoSink;
    public final SlidingPercentile audioOutput = new SlidingPercentile(0);
    public volatile boolean running;
    public volatile float volume = 1.0f;
    public volatile Callback errorCallback, statusCallback, liveCallback;
    public volatile FrameCallback frameCallback;
    public volatile StatsCallback statsCallback;
    /** Gets the per-channel peak levels (float[] of 0..1) of each audio frame. */
    public volatile FrameGrabCallback levelsCallback;
    /** Also gets the audio, for recording. */
    public volatile RecordingGlView audioSink;
    private Thread videoThread, audioThread;

    public NdiInput(NdiSource ndiSource, RecordingGlView videoSink) {
        this.ndiSource = ndiSource;
        this.videoSink = videoSink;
    }

    public final synchronized void start() {
        if (running) return;
        running = true;
        videoThread = new Thread(new NdiReceiveTask(this, (byte) 0), "ndi-video");
        audioThread = new Thread(new NdiReceiveTask(this, (byte) 1), "ndi-audio");
        videoThread.start();
        audioThread.start();
    }

    /** Ends both loops and waits for them (bounded), then lets the audio track go. */
    public final synchronized void stop() {
        running = false;
        for (Thread t : new Thread[]{videoThread, audioThread}) {
            if (t == null) continue;
            try {
                t.join(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        videoThread = audioThread = null;
        if (audioOutput.samples instanceof AudioTrack track) {
            try {
                track.release();
            } catch (Exception ignored) {
            }
            audioOutput.samples = null;
        }
    }

    /** NDI timecode (100 ns units) as HH:MM:SS:FF at the given frame rate; "--:--:--:--" when unknown. */
    public static String computeLatency(long timecode, float fps) {
        if (timecode < 0) return "--:--:--:--";
        long seconds = timecode / 10_000_000L;
        int frame = fps > 0 ? (int) ((timecode % 10_000_000L) * fps / 10_000_000L) : 0;
        return String.format(Locale.US, "%02d:%02d:%02d:%02d", seconds / 3600 % 24, seconds / 60 % 60, seconds % 60, frame);
    }

    /** Peak level of the first two channels of count interleaved 16-bit samples. */
    public final void onAudioSamples(int count, int channels, ByteBuffer buffer) {
        FrameGrabCallback callback = levelsCallback;
        if (callback == null || count <= 0 || channels <= 0) return;
        ShortBuffer samples = buffer.duplicate().order(ByteOrder.nativeOrder()).asShortBuffer();
        int shown = Math.min(channels, 2);
        float[] peaks = new float[shown];
        for (int i = 0; i < count && i < samples.limit(); i++) {
            int ch = i % channels;
            if (ch < shown) peaks[ch] = Math.max(peaks[ch], Math.abs(samples.get(i)) / 32768f);
        }
        callback.onEvent(peaks);
    }
}
