/*
 * Feeds each frame's animated float into a PlayerControlsAnimator. For kinds 1 and 2 it goes to
 * applyProgress; for any other kind it becomes the alpha of the controls background, the centre
 * controls and the minimal controls.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

// Kinds 0 and 3 fade the background, centre and minimal controls; 1 and 2 slide the overflow.
public final class ControlsAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PlayerControlsAnimator animator;
    public final byte kind;

    public ControlsAnimationUpdateListener(PlayerControlsAnimator animator, byte kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must produce Float values; an int animator makes this cast throw.
        float value = (Float) valueAnimator.getAnimatedValue();
        if (kind == 1 || kind == 2) {
            animator.applyProgress(value);
            return;
        }
        for (View v : new View[]{animator.controlsBackground, animator.centerControls, animator.minimalControls}) {
            // Views that are absent are skipped, not failed on.
            if (v != null) v.setAlpha(value);
        }
    }
}
