package unnamed;

import android.os.SystemClock;

import com.symevex.app.transport.UvcNative;

import java.nio.ByteBuffer;

/**
 * A USB-card stream shown in the player: whether it is still wanted, its state and where errors go.
 * start() starts the mode (MultiTaskRunnable kind 11: one retry, then FAILED or CONNECTED) on the
 * "uvc-stream" thread and then hands each frame to the view as YUY2.
 */
public final class UvcStreamSession {
    public static final int FOURCC_YUY2 = 0x32595559;
    public volatile boolean active = true;
    public final ObservableState connection = new ObservableState(ConnectionState.CONNECTING);
    public final PlayerActionCallback callback;
    public volatile long framesReceived;
    private Thread thread;

    public UvcStreamSession(PlayerActionCallback callback) {
        this.callback = callback;
    }

    public final synchronized void start(UvcNative uvcNative, StreamFormat format, RecordingGlView videoSink) {
        if (thread != null) return;
        thread = new Thread(() -> stream(uvcNative, format, videoSink), "uvc-stream");
        thread.start();
    }

    private void stream(UvcNative uvcNative, StreamFormat format, RecordingGlView videoSink) {
        new MultiTaskRunnable(this, uvcNative, format, (byte) 11).run();
        if (connection.getValue() != ConnectionState.CONNECTED) return;
        int bytes = format.width * format.height * 2;
        ByteBuffer own = null;
        while (active) {
            ByteBuffer buffer = videoSink != null ? videoSink.allocateReadBuffer(bytes)
                    : own != null ? own : (own = ByteBuffer.allocateDirect(bytes));
            if (uvcNative.readFrame(buffer) <= 0) {
                SystemClock.sleep(5);
                continue;
            }
            framesReceived++;
            if (videoSink != null && active) videoSink.publishFrame(format.width, format.height, FOURCC_YUY2);
        }
        synchronized (UvcDevices.lock) {
            uvcNative.stop();
        }
    }

    /** Ends the stream and waits (bounded) for its thread. */
    public final void stop() {
        active = false;
        Thread t;
        synchronized (this) {
            t = thread;
        }
        if (t != null) {
            try {
                t.join(1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
