/*
 * Reports a hide animation's progress to the PlayerControlsAnimator: state 3 while it runs, then 1
 * after a kind-0 hide and 2 after any other kind. If pendingShow was set during the animation,
 * autoHideTask is posted on the host at the end and the flag is cleared.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

// Hide animations: kind 0 leaves only the progress bar, 1 and 2 leave nothing; a show asked meanwhile follows.
public final class VisibilityChangeListener extends AnimatorListenerAdapter {
    public final PlayerControlsAnimator animator;
    public final ControlsHostView host;
    public final byte kind;

    public VisibilityChangeListener(PlayerControlsAnimator animator, ControlsHostView host, byte kind) {
        this.animator = animator;
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator a) {
        animator.setVisibilityState(3);
    }

    @Override
    public void onAnimationEnd(Animator a) {
        animator.setVisibilityState(kind == 0 ? 1 : 2);
        if (animator.pendingShow) {
            host.post(animator.autoHideTask);
            animator.pendingShow = false;
        }
    }
}
