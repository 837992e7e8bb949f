/*
 * Pans the zoomed player picture on drag. Each onScroll passes GestureDetector's distances since
 * the previous scroll event to the activity's panBy, and panBy's result tells whether the gesture
 * was handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.symevex.app.pro.ProPlayerActivity;

/** Drag on the player: pans the zoomed picture. */
public final class GestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ProPlayerActivity activity;

    public GestureListener(ProPlayerActivity activity, byte kind) {
        this.activity = activity;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return activity.panBy(distanceX, distanceY);
    }
}
