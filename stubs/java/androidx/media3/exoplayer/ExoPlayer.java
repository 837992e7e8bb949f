// Stand-in for androidx.media3.exoplayer.ExoPlayer: the player interface; Builder builds the
// stand-in player (ExoPlayerImpl), which connects to the address instead of rendering it.
package androidx.media3.exoplayer;

import android.content.Context;
import android.view.Surface;

import androidx.media3.common.MediaItem;

import unnamed.Player;

public interface ExoPlayer {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    void addListener(Player listener);

    void setMediaItem(MediaItem item);

    void prepare();

    void setPlayWhenReady(boolean playWhenReady);

    boolean getPlayWhenReady();

    void setVolume(float volume);

    void setVideoSurface(Surface surface);

    void stop();

    void release();

    final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ExoPlayer build() {
            return new ExoPlayerImpl(context);
        }
    }
}
