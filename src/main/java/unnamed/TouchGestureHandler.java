package unnamed;

import android.view.View;

// Keeps the overflow slide in place when the controls are laid out at a new width.
public final class TouchGestureHandler implements View.OnLayoutChangeListener {
    public final PlayerControlsAnimator animator;
    public final byte kind;

    public TouchGestureHandler(PlayerControlsAnimator animator, byte kind) {
        this.animator = animator;
        this.kind = kind;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (right - left == oldRight - oldLeft) return;
        View scroll = animator.extraControlsScroll;
        animator.applyProgress(scroll != null && scroll.getVisibility() == View.VISIBLE ? 1f : 0f);
    }
}
