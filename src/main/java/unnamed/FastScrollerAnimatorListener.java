/*
 * Finishes a fast scroller's fade from the value the show/hide animator ended on.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Ends a fast scroller's show or hide fade: hidden at 0, shown otherwise; a cancelled fade does nothing. */
public final class FastScrollerAnimatorListener extends AnimatorListenerAdapter {
    private final FastScroller scroller;
    private boolean canceled;

    public FastScrollerAnimatorListener(FastScroller scroller) {
        this.scroller = scroller;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Marks the cancel so the end callback that follows skips the state change.
        canceled = true;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        if (canceled) {
            // Reset so the next fade is handled normally.
            canceled = false;
            return;
        }
        if ((float) scroller.showHideAnimator.getAnimatedValue() == 0.0f) {
            scroller.animationState = 0;
            scroller.setState(0);
        } else {
            // State 2 plus invalidate makes the list redraw with the thumb shown.
            scroller.animationState = 2;
            scroller.recyclerView.invalidate();
        }
    }
}
