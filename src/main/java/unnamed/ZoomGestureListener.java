/*
 * Double-tap listener that toggles a view between scale 1 and 2.5, keeping the current scale in a
 * shared one-element array. It resets translation when zooming out and clamps it after each
 * change. While the view is zoomed it asks the player view's parent to stop intercepting touches.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import androidx.media3.ui.PlayerView;

import com.symevex.app.pro.ScreenshotLibraryActivity;

public final class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final float[] scales;
    public final View zoomTarget;
    public final PlayerView playerView;

    public ZoomGestureListener(float[] scales, View view, ScreenshotLibraryActivity activity, PlayerView playerView) {
        this.scales = scales;
        this.zoomTarget = view;
        this.playerView = playerView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        // Throws NullPointerException if the event is null.
        motionEvent.getClass();
        float[] scales = this.scales;
        View view = this.zoomTarget;
        // Toggle between the normal scale and a zoomed-in scale
        if (scales[0] > 1.05f) {
            scales[0] = 1.0f;
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
        } else {
            scales[0] = 2.5f;
        }
        view.setScaleX(scales[0]);
        view.setScaleY(scales[0]);
        ScreenshotLibraryActivity.clampTranslation(view, scales[0]);
        ViewParent parent = this.playerView.getParent();
        if (parent != null) {
            // Interception is disallowed only while the scale is above 1.01, so the parent handles
            // touches again once the view is back at 1.
            parent.requestDisallowInterceptTouchEvent(scales[0] > 1.01f);
        }
        return true;
    }
}
