/*
 * Shows and hides PlayerControlsAnimator's control views around an animation, with the mode byte
 * choosing the views. Mode 1 shows the background, top and center controls at start and fades the
 * progress bar in. Mode 0 fades the progress bar out at start and hides those views plus the
 * minimal controls at end. Modes 2 and 3 call setVisibilityState(4) at start and
 * setVisibilityState(0) at end. Mode 4 swaps the basic controls for the extra controls panel, and
 * mode 5 swaps them back; absent views are skipped.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class ViewVisibilityListener extends AnimatorListenerAdapter {

    public final byte mode;
    public final PlayerControlsAnimator controller;

    public ViewVisibilityListener(PlayerControlsAnimator controller, byte b) {
        this.mode = b;
        this.controller = controller;
    }

    /**
     * Visibility 4 is View.INVISIBLE, so hidden views keep their layout space.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        byte b = this.mode;
        PlayerControlsAnimator controller = this.controller;
        switch (b) {
            case 0:
                View bottomBackground = controller.controlsBackground;
                if (bottomBackground != null) {
                    bottomBackground.setVisibility(4);
                }
                View topControls = controller.topControls;
                if (topControls != null) {
                    topControls.setVisibility(4);
                }
                View rightControls = controller.centerControls;
                if (rightControls != null) {
                    rightControls.setVisibility(4);
                }
                View mediaControl = controller.minimalControls;
                if (mediaControl != null) {
                    mediaControl.setVisibility(4);
                }
                return;
            // Modes 2 and 3 behave the same and restore state 0 once the animation ends.
            case 2:
                controller.setVisibilityState(0);
                return;
            case 3:
                controller.setVisibilityState(0);
                return;
            // Mode 4 hides the basic controls only at the end, after the extra panel was made
            // visible at start.
            case 4:
                View leftControls = controller.basicControls;
                if (leftControls != null) {
                    leftControls.setVisibility(4);
                }
                return;
            case 5:
                View sidePanel = controller.extraControlsScroll;
                if (sidePanel != null) {
                    sidePanel.setVisibility(4);
                }
                return;
            // Mode 1 reaches here, and the adapter's default does nothing, so its views stay
            // visible.
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Minimal controls default to INVISIBLE (4) and become VISIBLE (0) only when hideDisabled
        // is set.
        int i = 4;
        byte b = this.mode;
        PlayerControlsAnimator controller = this.controller;
        switch (b) {
            case 0:
                View hiddenProgress = controller.progressBar;
                // The fade applies only to an AnimatedProgressView and is skipped while
                // hideDisabled is set.
                if ((hiddenProgress instanceof AnimatedProgressView) && !controller.hideDisabled) {
                    AnimatedProgressView fadingView = (AnimatedProgressView) hiddenProgress;
                    ValueAnimator fadeOutAnimator = fadingView.animator;
                    // A running fade is cancelled so the new one starts from the current progress;
                    // for example, progress 0.6 fades from 0.6 to 0 over 250 ms.
                    if (fadeOutAnimator.isStarted()) {
                        fadeOutAnimator.cancel();
                    }
                    fadeOutAnimator.setFloatValues(fadingView.progress, 0.0f);
                    fadeOutAnimator.setDuration(250L);
                    fadeOutAnimator.start();
                }
                return;
            case 1:
                View bottomBackground = controller.controlsBackground;
                if (bottomBackground != null) {
                    bottomBackground.setVisibility(0);
                }
                View topControls = controller.topControls;
                if (topControls != null) {
                    topControls.setVisibility(0);
                }
                View rightControls = controller.centerControls;
                if (rightControls != null) {
                    rightControls.setVisibility(0);
                }
                View mediaControl = controller.minimalControls;
                if (mediaControl != null) {
                    if (controller.hideDisabled) {
                        i = 0;
                    }
                    mediaControl.setVisibility(i);
                }
                View shownProgress = controller.progressBar;
                if ((shownProgress instanceof AnimatedProgressView) && !controller.hideDisabled) {
                    AnimatedProgressView showingView = (AnimatedProgressView) shownProgress;
                    ValueAnimator fadeInAnimator = showingView.animator;
                    if (fadeInAnimator.isStarted()) {
                        fadeInAnimator.cancel();
                    }
                    // Unlike the fade-out, the fade-in clears dismissed before animating toward 1.
                    showingView.dismissed = false;
                    fadeInAnimator.setFloatValues(showingView.progress, 1.0f);
                    fadeInAnimator.setDuration(250L);
                    fadeInAnimator.start();
                }
                return;
            case 2:
                controller.setVisibilityState(4);
                return;
            case 3:
                controller.setVisibilityState(4);
                return;
            case 4:
                View sidePanel = controller.extraControlsScroll;
                if (sidePanel != null) {
                    sidePanel.setVisibility(0);
                    // Start fully off to the right before sliding in
                    sidePanel.setTranslationX(sidePanel.getWidth());
                    sidePanel.scrollTo(sidePanel.getWidth(), 0);
                }
                return;
            // Mode 5 and any unlisted mode show the basic controls at start; mode 5 then hides the
            // extra panel at end.
            default:
                View leftControls = controller.basicControls;
                if (leftControls != null) {
                    leftControls.setVisibility(0);
                }
                return;
        }
    }
}
