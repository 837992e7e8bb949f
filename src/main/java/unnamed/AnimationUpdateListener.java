/*
 * On each animator tick, reads the animated fraction, applies it to the end state through the
 * static AnimatedDrawable.applyState, passes both to the drawable's update, then invalidates the
 * drawable so it redraws.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimatedDrawable drawable;
    public final DrawableState endState;

    public AnimationUpdateListener(AnimatedDrawable animatedDrawable, DrawableState drawableState) {
        this.drawable = animatedDrawable;
        this.endState = drawableState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast assumes the animator produces Float values; any other value type throws
        // ClassCastException here.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        AnimatedDrawable.applyState(floatValue, this.endState);
        this.drawable.update(floatValue, this.endState, false);
        this.drawable.invalidateSelf();
    }
}
