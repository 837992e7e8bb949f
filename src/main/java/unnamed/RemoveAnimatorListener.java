/*
 * Listener for one item's move animation, tied to an AnimationManager. On cancel it resets each
 * translated axis to zero. On end it detaches itself from the animator, reports the move finished,
 * drops the holder from the manager's moveAnimations and then calls dispatchFinishedWhenDone.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class RemoveAnimatorListener extends AnimatorListenerAdapter {
    public final View animatedView;
    public final AnimationManager owner;
    public final ViewPropertyAnimator animator;
    public final int deltaX;
    public final int deltaY;
    public final ItemHolder holder;

    public RemoveAnimatorListener(AnimationManager manager, ItemHolder holder, int deltaX, View animatedView, int deltaY, ViewPropertyAnimator animator) {
        this.owner = manager;
        this.holder = holder;
        this.deltaX = deltaX;
        this.animatedView = animatedView;
        this.deltaY = deltaY;
        this.animator = animator;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        int i = this.deltaX;
        View view = this.animatedView;
        // Only axes with a nonzero delta are reset, so the other translation is left as it is.
        if (i != 0) {
            view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        // ViewPropertyAnimator is reused per view, so clearing the listener first stops this
        // listener from getting callbacks from later animations on that view.
        this.animator.setListener(null);
        AnimationManager owner = this.owner;
        ItemHolder itemHolder = this.holder;
        owner.dispatchMoveFinished(itemHolder);
        // The holder is removed before dispatchFinishedWhenDone runs, so that call no longer sees
        // this move in moveAnimations.
        owner.moveAnimations.remove(itemHolder);
        owner.dispatchFinishedWhenDone();
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        owner.getClass();
    }

}
