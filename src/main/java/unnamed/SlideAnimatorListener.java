/*
 * Animator listener that, when a slide ends, resets the owner's target view to zero horizontal
 * translation. It then asks the owner to settle at offset zero with the stored visibility flag and
 * duration.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class SlideAnimatorListener extends AnimatorListenerAdapter {
    public final TranslationOwner owner;
    public final boolean endVisible;
    public final int endDuration;

    public SlideAnimatorListener(TranslationOwner owner, boolean endVisible, int endDuration) {
        this.owner = owner;
        this.endVisible = endVisible;
        this.endDuration = endDuration;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        TranslationOwner o = owner;

        o.target.setTranslationX(0.0f);
        o.settle(0.0f, endVisible, endDuration);
    }
}
