/*
 * Resizes a frame layout during a pinch, scaling its current width and height by the gesture's
 * scale factor and clamping each between the minimum given at construction and a ceiling of 420 by
 * 340 dp converted by the activity.
 */
package unnamed;

import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.symevex.app.pro.ProPlayerActivity;

public final class ZoomScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final FrameLayout frame;
    public final int minWidth;
    public final ProPlayerActivity activity;
    public final int minHeight;

    public ZoomScaleListener(FrameLayout frameLayout, int i, ProPlayerActivity proPlayerActivity, int i2) {
        this.frame = frameLayout;
        this.minWidth = i;
        this.activity = proPlayerActivity;
        this.minHeight = i2;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector scaleGestureDetector) {
        scaleGestureDetector.getClass();
        FrameLayout frameLayout = this.frame;
        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
        float frameWidth = (float) frameLayout.getWidth();
        // Each event scales the current size, so changes compound; a 300 px wide frame with factor
        // 1.1 becomes 330 px before clamping, and the int cast truncates fractions.
        int scaleFactor = (int) (scaleGestureDetector.getScaleFactor() * frameWidth);
        int w = this.activity.dpToPx(420);
        layoutParams.width = ClampUtil.clamp(scaleFactor, this.minWidth, w);
        float frameHeight = (float) frameLayout.getHeight();
        int scaleFactor2 = (int) (scaleGestureDetector.getScaleFactor() * frameHeight);
        int w2 = this.activity.dpToPx(340);
        layoutParams.height = ClampUtil.clamp(scaleFactor2, this.minHeight, w2);
        frameLayout.setLayoutParams(layoutParams);
        return true;
    }
}
