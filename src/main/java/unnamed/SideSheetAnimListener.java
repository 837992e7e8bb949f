/*
 * Animator update listener that, on each frame, computes a margin with MathUtils.lerpInt from
 * startMargin, the animated fraction and 0. It hands that margin to the side sheet delegate's
 * coplanar-sibling layout update and then requests a layout of the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.sidesheet.RightSheetDelegate;
import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetAnimListener
        implements ValueAnimator.AnimatorUpdateListener {
    public final SideSheetBehavior behavior;
    public final ViewGroup.MarginLayoutParams params;
    public final int startMargin;
    public final View view;

    public SideSheetAnimListener(SideSheetBehavior behavior,
                          ViewGroup.MarginLayoutParams params,
                          int startMargin,
                          View view) {
        this.behavior = behavior;
        this.params = params;
        this.startMargin = startMargin;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        RightSheetDelegate helper = this.behavior.sheetDelegate;
        int margin = MathUtils.lerpInt(this.startMargin, animator.getAnimatedFraction(), 0);
        helper.updateCoplanarSiblingLayoutParams(this.params, margin);
        // Changing layout params alone does not move the view; requestLayout applies the new
        // margin on the next layout pass.
        this.view.requestLayout();
    }
}
