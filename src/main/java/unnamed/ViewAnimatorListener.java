/*
 * Ends one item's animation for AnimationManager. The listener detaches itself from the view's
 * animator, restores alpha to 1 and translation to 0, and reports the holder finished. It then
 * drops the holder from runningAnimations and calls dispatchFinishedWhenDone. Mode 0 acts on
 * item.oldHolder, and any other mode acts on item.newHolder.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public final class ViewAnimatorListener extends AnimatorListenerAdapter {

    public final byte mode;
    public final AnimationManager owner;
    public final AddHolderInfo item;
    public final ViewPropertyAnimator viewAnimator;
    public final View view;

    public ViewAnimatorListener(AnimationManager manager, AddHolderInfo changeInfo, ViewPropertyAnimator viewPropertyAnimator, View view, byte b) {
        this.mode = b;
        this.owner = manager;
        this.item = changeInfo;
        this.viewAnimator = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        byte b = this.mode;
        AddHolderInfo item = this.item;
        AnimationManager owner = this.owner;
        View view = this.view;
        ViewPropertyAnimator viewAnimator = this.viewAnimator;
        switch (b) {
            case 0:
                // Detaching first keeps later animations on the same view's animator from calling
                // back into this listener.
                viewAnimator.setListener(null);
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                owner.dispatchFinished(item.oldHolder);
                // Removal comes before dispatchFinishedWhenDone, so runningAnimations no longer
                // holds this holder when that call runs.
                owner.runningAnimations.remove(item.oldHolder);
                owner.dispatchFinishedWhenDone();
                return;
            default:
                viewAnimator.setListener(null);
                view.setAlpha(1.0f);
                view.setTranslationX(0.0f);
                view.setTranslationY(0.0f);
                owner.dispatchFinished(item.newHolder);
                owner.runningAnimations.remove(item.newHolder);
                owner.dispatchFinishedWhenDone();
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        byte b = this.mode;
        AnimationManager manager = this.owner;
        switch (b) {
            case 0:
                // getClass only forces a NullPointerException when owner is null; neither mode
                // does any other start work.
                manager.getClass();
                return;
            default:
                manager.getClass();
                return;
        }
    }
}
