package unnamed;

import android.media.AudioTrack;
import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Releases AudioTracks on one shared worker (MultiTaskRunnable kind 0), shut down when idle. */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackReleaser() {
    }

    public static void releaseAsync(AudioTrack track, Handler handler, AudioSinkListener listener) {
        synchronized (releaseLock) {
            if (releaseExecutor == null) releaseExecutor = Executors.newSingleThreadExecutor();
            pendingReleaseCount++;
            releaseExecutor.execute(new MultiTaskRunnable(track, handler, listener, (byte) 0));
        }
    }
}
