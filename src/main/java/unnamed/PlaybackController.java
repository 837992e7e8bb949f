/*
 * Drives one ExoPlayer for a stream config: start binds the output surface and URL and begins
 * preparing, reconnect stops and re-prepares the same item, and release ends it for good. A
 * PlaybackListener added in the constructor reports player events back to this object. The two
 * ObservableStates expose connection state (starting at CONNECTING) and frame info (starting at
 * null) as flows through the LaunchOwner methods.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;

import kotlinx.coroutines.flow.Flow;

/** Plays one network stream on the media player, with its state, its video size and the reconnects. */
public final class PlaybackController implements LaunchOwner {
    public final StreamConfig config;
    public final SurfaceController surface;
    public final PlayerActionCallback callback;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final ObservableState connectionState = new ObservableState(ConnectionState.CONNECTING);
    public final ObservableState frameListener = new ObservableState(null);
    /**
     * Kept as one instance so release can remove it from the handler by identity; a fresh method
     * reference would not match the posted one.
     */
    public final Runnable reconnectRunnable = this::reconnect;
    public final ExoPlayer player;
    public int reconnectAttempts;
    public boolean released;
    public boolean wakeRequested;
    public boolean hasPendingTask;
    public Object pendingTask;
    public boolean schedulingEnabled;

    public PlaybackController(Context context, StreamConfig config, SurfaceController surface, PlayerActionCallback callback) {
        this.config = config;
        this.surface = surface;
        this.callback = callback;
        this.player = new ExoPlayer.Builder(context).build();
        player.addListener(new PlaybackListener(this));
    }

    /**
     * Reconnect re-prepares whatever media item this sets, so start has to run first; prepare
     * comes last, after surface, item and play-when-ready are in place.
     */
    public final void start(Surface target) {
        MonitorLog.INSTANCE.addEntry(0, "Exo " + config.name + " open " + config.url);
        player.setVideoSurface(target);
        player.setMediaItem(MediaItem.fromUri(config.url));
        player.setPlayWhenReady(true);
        player.prepare();
    }

    /**
     * Returns early once released, because the player must not be used after release;
     * reconnectAttempts is only logged here, never changed.
     */
    public final void reconnect() {
        if (released) return;
        MonitorLog.INSTANCE.addEntry(0, "Exo " + config.name + " reconnecting (attempt " + reconnectAttempts + ")");
        player.stop();
        player.prepare();
    }

    public final void setMuted(boolean muted) {
        // Volume 0 silences output without pausing playback.
        player.setVolume(muted ? 0f : 1f);
    }

    /**
     * Sets released and drops any queued reconnect before releasing, so a pending
     * reconnectRunnable cannot reach the released player.
     */
    public final void release() {
        released = true;
        handler.removeCallbacks(reconnectRunnable);
        player.release();
    }

    @Override
    public Flow<Object> primaryLauncher() {
        return connectionState.flow;
    }

    @Override
    public Flow<Object> secondaryLauncher() {
        return frameListener.flow;
    }
}
