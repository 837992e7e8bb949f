package unnamed;

import android.os.Handler;
import android.os.Looper;

import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives a WHEP stream: the peer's offer is posted to the server, the answer applied, and the
 * statistics polled every second into StatsResyncCallback. Each connection is a new generation, so
 * late results of an older one are dropped. Status text goes to listener, samples to statsSink; both
 * are called on the main thread.
 */
public final class WhepSession {
    public interface StatsSink {
        void emit(StreamStats stats);
    }

    public static final long STATS_INTERVAL_MS = 1000L;
    public final String url;
    public final boolean audio;
    public final FrameGrabCallback listener;
    public final StatsSink statsSink;
    public volatile int generation;
    public volatile boolean released;
    public long lastStatsTime;
    public long lastBytesReceived;
    public double lastJitterBufferDelay;
    public double lastJitterBufferEmittedCount;
    public int highLatencyCount;
    private PeerConnection peer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService network = Executors.newSingleThreadExecutor();
    private final ResyncTask poller = new ResyncTask(this, (byte) 1);

    public WhepSession(String url, boolean audio, FrameGrabCallback listener, StatsSink statsSink) {
        this.url = url;
        this.audio = audio;
        this.listener = listener;
        this.statsSink = statsSink;
    }

    /** Creates a session and connects it; call on the main thread. */
    public static WhepSession start(String url, boolean audio, FrameGrabCallback listener, StatsSink statsSink) {
        WhepSession session = new WhepSession(url, audio, listener, statsSink);
        session.connect();
        return session;
    }

    public void post(Runnable task) {
        handler.post(task);
    }

    /** Starts a new generation: a fresh peer whose offer goes to the server off the main thread. */
    public void connect() {
        if (released) return;
        final int gen = ++generation;
        handler.removeCallbacks(poller);
        if (peer != null) peer.close();
        lastStatsTime = 0L;
        lastBytesReceived = 0L;
        lastJitterBufferDelay = 0.0;
        lastJitterBufferEmittedCount = 0.0;
        highLatencyCount = 0;
        final PeerConnection pc = new PeerConnection();
        pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_VIDEO);
        if (audio) pc.addTransceiver(MediaStreamTrack.MediaType.MEDIA_TYPE_AUDIO);
        peer = pc;
        final String offer = pc.createOffer();
        status("WHEP connecting…");
        network.execute(() -> {
            try {
                SessionDescription answer = MediaUtils.postSdpOffer(url, offer);
                handler.post(() -> onAnswer(gen, pc, answer));
            } catch (Exception e) {
                handler.post(() -> fail(gen, e));
            }
        });
    }

    private void onAnswer(int gen, PeerConnection pc, SessionDescription answer) {
        if (released || gen != generation) return;
        try {
            pc.setRemoteDescription(answer.description);
        } catch (IllegalStateException e) {
            fail(gen, e);
            return;
        }
        MonitorLog.INSTANCE.addEntry(0, "WHEP connected: " + url);
        status("WHEP connected");
        handler.postDelayed(poller, STATS_INTERVAL_MS);
    }

    private void fail(int gen, Exception e) {
        if (released || gen != generation) return;
        String message = "WHEP error: " + (e.getMessage() != null ? e.getMessage() : e.getClass().getSimpleName());
        MonitorLog.INSTANCE.addEntry(2, message);
        status(message);
    }

    /** Asks the peer for a report for the current generation and schedules the next poll. */
    public void pollStats() {
        if (released || peer == null) return;
        peer.getStats(new StatsResyncCallback(generation, this));
        if (!released) handler.postDelayed(poller, STATS_INTERVAL_MS);
    }

    public void release() {
        released = true;
        generation++;
        handler.removeCallbacks(poller);
        if (peer != null) peer.close();
        peer = null;
        network.shutdown();
    }

    private void status(String text) {
        if (listener != null) listener.onEvent(text);
    }
}
