/*
 * Runs when a removal fade ends: it undoes the fade on the view, tells the owning AnimationManager
 * the holder is done, then lets the manager check whether its animations have finished.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/** Ends a removal fade: restores the view's alpha and reports the holder finished. */
public final class FadeOutListener extends AnimatorListenerAdapter {
    private final AnimationManager owner;
    private final ItemHolder holder;
    private final ViewPropertyAnimator animation;
    private final View view;

    public FadeOutListener(AnimationManager owner, ItemHolder holder, ViewPropertyAnimator animation, View view) {
        this.owner = owner;
        this.holder = holder;
        this.animation = animation;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Detaching the listener first keeps the view's animator from calling this again on a
        // later animation.
        animation.setListener(null);
        // The view may be reused, so it must not stay transparent.
        view.setAlpha(1.0f);
        owner.dispatchFinished(holder);
        // The holder leaves removeAnimations before dispatchFinishedWhenDone runs, so that call
        // sees the list without it.
        owner.removeAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }
}
