package unnamed;

import java.util.concurrent.ExecutorService;

/** The shared AudioTrack release worker that MultiTaskRunnable kind 0 counts down and shuts down when idle. */
public final class AudioTrackReleaser {
    public static final Object releaseLock = new Object();
    public static int pendingReleaseCount;
    public static ExecutorService releaseExecutor;

    private AudioTrackReleaser() {
    }
}
