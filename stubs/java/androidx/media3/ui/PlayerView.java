// Stand-in for androidx.media3.ui.PlayerView: a FrameLayout holding a video surface, its player and
// its controls view. Keeps the member names the code uses (mainLooperHandler,
// controllerVisibilityListener, updateContentDescription()).
package androidx.media3.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.media3.exoplayer.ExoPlayer;

import unnamed.ListenerCallback;

public class PlayerView extends FrameLayout {
    /** Main-thread handler. */
    public final Handler mainLooperHandler = new Handler(Looper.getMainLooper());
    /** Controls visibility callback. */
    public ListenerCallback controllerVisibilityListener;
    private final SurfaceView surfaceView;
    private View controller;
    private ExoPlayer player;

    public PlayerView(Context context) {
        this(context, null);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getVideoSurfaceView() { return surfaceView; }
    public ExoPlayer getPlayer() { return player; }

    public void setPlayer(ExoPlayer p) {
        if (player == p) return;
        if (player != null) player.setVideoSurface(null);
        player = p;
        if (p != null) p.setVideoSurface(surfaceView.getHolder().getSurface());
    }

    public void setResizeMode(int mode) { requestLayout(); }

    /** The controls view shown over the video. */
    public void setController(View controls) {
        if (controller != null) removeView(controller);
        controller = controls;
        if (controls != null) addView(controls);
        updateContentDescription();
    }

    public void setControllerVisibilityListener(ListenerCallback listener) { controllerVisibilityListener = listener; }

    /** Updates the content description from the controls' visibility. */
    public void updateContentDescription() {
        if (controller == null) setContentDescription(null);
        else setContentDescription(controller.getVisibility() == VISIBLE ? "Hide player controls" : "Show player controls");
    }
}
