package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import androidx.media3.exoplayer.ExoPlayer;

/** Puts a player's picture on a SurfaceView and schedules its controls to hide. */
public final class SurfaceAttacher {
    public final ExoPlayer player;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public SurfaceAttacher(ExoPlayer player) {
        this.player = player;
    }

    public void attach(SurfaceView view, IpFinderTask hideControls) {
        player.setVideoSurface(view.getHolder().getSurface());
        handler.removeCallbacks(hideControls);
        handler.postDelayed(hideControls, 3000L);
    }
}
