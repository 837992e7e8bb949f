/*
 * Builds a PlayerView page with its own controls and gesture detectors, and bind then gives it a
 * fresh player for each file. The activity keeps players by page position, so binding a position
 * releases the player stored there before. onTouch feeds every event to the tap and pinch
 * detectors. Both detectors share the one-element scales array as the current zoom, and while
 * zoomed the holder pans the video surface by hand.
 */
package unnamed;

import android.net.Uri;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.io.File;

// A viewer page playing a video: PlayerView with its controls, double-tap and pinch zoom, drag to pan.
public final class ScreenshotPageHolder extends ItemHolder implements View.OnTouchListener, ScaleGestureDetector.OnScaleGestureListener {
    public final ScreenshotLibraryActivity activity;
    public final PlayerView playerView;
    public final ControlsHostView controls;
    /**
     * A one-element array so the tap listener and this holder read and write the same zoom; values
     * up to 1.01 count as unzoomed everywhere in this holder.
     */
    public final float[] scales = {1f};
    private final GestureDetector taps;
    private final ScaleGestureDetector pinch;
    private float lastX, lastY;

    public ScreenshotPageHolder(ScreenshotLibraryActivity activity) {
        super(new PlayerView(activity));
        this.activity = activity;
        playerView = (PlayerView) itemView;
        controls = new ControlsHostView(activity);
        controls.visibilityListeners.add(new ListenerWrapper(playerView));
        playerView.setController(controls);
        playerView.setControllerVisibilityListener(new ListenerBinding(this, activity));
        taps = new GestureDetector(activity, new ZoomGestureListener(scales, playerView.getVideoSurfaceView(), activity, playerView));
        pinch = new ScaleGestureDetector(activity, this);
        PlayerControlsAnimator a = controls.animator;
        controls.playPause.setOnClickListener(v -> {
            ExoPlayer p = playerView.getPlayer();
            // Does nothing before bind sets a player; each press also restarts the auto-hide
            // delay.
            if (p != null) p.setPlayWhenReady(!p.getPlayWhenReady());
            a.scheduleAutoHide();
        });
        // A tap shows hidden controls, or hides shown ones.
        playerView.setOnClickListener(v -> {
            // State 2 goes through toggleControls; any other state cancels pending hides and runs
            // timeoutTask (state 1) or fadeOutTask at once.
            if (a.visibilityState == 2) {
                a.toggleControls();
            } else {
                a.cancelHideCallbacks();
                a.postDelayedIfValid(a.visibilityState == 1 ? a.timeoutTask : a.fadeOutTask, 0L);
            }
        });
    }

    public final void bind(File file, int position) {
        ExoPlayer player = new ExoPlayer.Builder(activity).build();
        player.setMediaItem(MediaItem.fromUri(Uri.fromFile(file)));
        player.prepare();
        playerView.setPlayer(player);
        ExoPlayer previous = (ExoPlayer) activity.activePlayers.put(position, player);
        if (previous != null && previous != player) previous.release();
        // The holder is reused for other files, so zoom and pan left from the last page are reset.
        scales[0] = 1f;
        View surface = playerView.getVideoSurfaceView();
        surface.setScaleX(1f);
        surface.setScaleY(1f);
        surface.setTranslationX(0f);
        surface.setTranslationY(0f);
        playerView.setOnTouchListener(this);
        activity.configurePlayerView(playerView);
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        taps.onTouchEvent(e);
        pinch.onTouchEvent(e);
        View surface = playerView.getVideoSurfaceView();
        // A parent forgets the request at every down, so it is made again as each gesture starts.
        int action = e.getActionMasked();
        if ((action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) && playerView.getParent() != null) {
            // Blocks the parent from taking the gesture while zoomed or with more than one finger,
            // which leaves one-finger swipes at 1x to the parent.
            playerView.getParent().requestDisallowInterceptTouchEvent(scales[0] > 1.01f || e.getPointerCount() > 1);
        }
        // Pans by the change since the previous event; lastX and lastY are refreshed on every
        // event, so a new drag starts from its down point.
        if (action == MotionEvent.ACTION_MOVE && scales[0] > 1.01f && !pinch.isInProgress()) {
            surface.setTranslationX(surface.getTranslationX() + e.getX() - lastX);
            surface.setTranslationY(surface.getTranslationY() + e.getY() - lastY);
            ScreenshotLibraryActivity.clampTranslation(surface, scales[0]);
        }
        lastX = e.getX();
        lastY = e.getY();
        // Unzoomed taps fall through to the click listener.
        return scales[0] > 1.01f || pinch.isInProgress();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        View surface = playerView.getVideoSurfaceView();
        // Example: zoom 4 times a factor of 1.5 gives 6, clamped to 5; a factor of 0.2 at zoom 2
        // gives 0.4, clamped to 1.
        scales[0] = ClampUtil.clamp(scales[0] * detector.getScaleFactor(), 1f, 5f);
        surface.setScaleX(scales[0]);
        surface.setScaleY(scales[0]);
        ScreenshotLibraryActivity.clampTranslation(surface, scales[0]);
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector go on to call onScale for this pinch.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
