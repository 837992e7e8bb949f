package unnamed;

import android.view.View;

/** Slides a view and settles it shown or hidden. */
public class TranslationOwner {
    public final View target;

    public TranslationOwner(View target) {
        this.target = target;
    }

    /** Puts the target at translationX and fades it to shown or hidden over duration ms. */
    public void settle(float translationX, boolean visible, int duration) {
        target.setTranslationX(translationX);
        if (visible) target.setVisibility(View.VISIBLE);
        target.animate().alpha(visible ? 1f : 0f).setDuration(duration).withEndAction(() -> {
            if (!visible) target.setVisibility(View.GONE);
        }).start();
    }
}
