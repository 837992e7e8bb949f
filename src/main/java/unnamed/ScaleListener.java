/*
 * Passes each pinch step's scale factor to the player activity's zoomBy.
 */
package unnamed;

import android.view.ScaleGestureDetector;

import com.symevex.app.pro.ProPlayerActivity;

/** Pinch on the player: zooms the picture. */
public final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final ProPlayerActivity activity;
    public final byte kind;

    public ScaleListener(ProPlayerActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        activity.zoomBy(detector.getScaleFactor());
        // Returning true makes the detector measure the next factor from this event, so zoomBy
        // gets per-step ratios, not the total since the pinch began.
        return true;
    }
}
