/*
 * Update listener that maps a fade animation's value onto both scrollbar drawables and redraws the
 * list.
 */
package unnamed;

import android.animation.ValueAnimator;

/** Applies a fast scroller's fade value to its thumb and track alpha. */
public final class AnimatorUpdateDispatcher implements ValueAnimator.AnimatorUpdateListener {
    private final FastScroller scroller;

    public AnimatorUpdateDispatcher(FastScroller scroller, byte kind) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The value must be a Float in 0..1; 0.5 gives 127.5, which truncates to alpha 127.
        int alpha = (int) ((float) animator.getAnimatedValue() * 255.0f);
        scroller.verticalThumbDrawable.setAlpha(alpha);
        scroller.verticalTrackDrawable.setAlpha(alpha);
        scroller.recyclerView.invalidate();
    }
}
