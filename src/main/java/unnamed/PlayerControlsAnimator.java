/*
 * Owns the animation and visibility logic for a set of player control views found under
 * controlView. The constructor looks up the child views and builds five 250 ms AnimatorSets. Each
 * set combines a shared alpha animator with vertical slides of the progress bar and bottom bar. It
 * also builds two standalone fade animators and attaches listeners whose behaviour is picked by a
 * byte code. toggleControls starts one set according to visibilityState, then calls
 * scheduleAutoHide, which cancels pending tasks and posts one delayed task on controlView.
 * setVisibilityState records the state, shows or hides the host, and on a change notifies each
 * registered listener, which can toggle a screenshot overlay.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.khursevich.xmonitor.direct.R;
import com.symevex.app.pro.ScreenshotLibraryActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Drives the show, hide and minimal-mode animations of the player controls inside controlView.
 * visibilityState is 0 after construction, and setVisibilityState hides the host only while the
 * state is 2.
 */
public final class PlayerControlsAnimator {
    public final ControlsHostView controlView;

    public final ViewGroup topControls;
    public final ViewGroup centerControls;
    public final ViewGroup minimalControls;
    public final ViewGroup bottomBar;
    public final ViewGroup timeBar;
    public final ViewGroup extraControls;
    public final ViewGroup extraControlsScroll;
    public final ViewGroup basicControls;

    public final View progressBar;
    public final View controlsBackground;
    public final View overflowShow;

    /**
     * Views currently shown through setViewVisible; hiding a view removes it again, and
     * isVisibleView answers from this list.
     */
    public final ArrayList visibleViews;
    public final AnimatorSet showSet;
    public final AnimatorSet showFromMinimalSet;
    public final AnimatorSet hideSet;
    public final AnimatorSet fadeInSet;
    public final AnimatorSet fadeOutSet;
    public final ValueAnimator fadeInAnimator;
    public final ValueAnimator fadeOutAnimator;

    /**
     * When true, setViewVisible shows views accepted by isHideableView as INVISIBLE, so they keep
     * their layout space but draw nothing.
     */
    public boolean hideDisabled;

    /**
     * Values 0 to 4 are read here: 2 hides the host, 1 shortens the auto-hide to 2000 ms, 3 blocks
     * scheduleAutoHide and makes toggleControls set pendingShow, and 4 makes toggleControls do
     * nothing.
     */
    public byte visibilityState;
    public boolean pendingShow;
    /**
     * Starts true; when false, toggleControls forces state 0 and scheduleAutoHide posts resetTask
     * instead of a hide task.
     */
    public boolean autoHideEnabled;

    /**
     * Each task gets its own byte code; cancelHideCallbacks removes every one of them except
     * autoHideTask.
     */
    public final ControlsDelayedTask autoHideTask;
    public final ControlsDelayedTask fadeOutTask;
    public final ControlsDelayedTask timeoutTask;
    public final ControlsDelayedTask hideTask;
    public final ControlsDelayedTask resetTask;
    public final TouchGestureHandler gestureHandler;

    public PlayerControlsAnimator(ControlsHostView controlView) {
        this.autoHideTask = new ControlsDelayedTask(this, (byte) 0);
        this.fadeOutTask = new ControlsDelayedTask(this, (byte) 3);
        this.timeoutTask = new ControlsDelayedTask(this, (byte) 4);
        this.hideTask = new ControlsDelayedTask(this, (byte) 5);
        this.resetTask = new ControlsDelayedTask(this, (byte) 6);
        this.gestureHandler = new TouchGestureHandler(this, (byte) 2);
        this.autoHideEnabled = true;
        this.visibilityState = 0;
        this.visibleViews = new ArrayList();
        this.controlView = controlView;
        this.topControls = controlView.findViewById(R.id.exo_top_controls);
        this.controlsBackground = controlView.findViewById(R.id.exo_controls_background);
        this.centerControls = controlView.findViewById(R.id.exo_center_controls);
        this.minimalControls = controlView.findViewById(R.id.exo_minimal_controls);
        this.bottomBar = controlView.findViewById(R.id.exo_bottom_bar);
        this.timeBar = controlView.findViewById(R.id.exo_time);
        this.progressBar = controlView.findViewById(R.id.exo_progress);
        this.basicControls = controlView.findViewById(R.id.exo_basic_controls);
        this.extraControls = controlView.findViewById(R.id.exo_extra_controls);
        this.extraControlsScroll = controlView.findViewById(R.id.exo_extra_controls_scroll_view);
        this.overflowShow = controlView.findViewById(R.id.exo_overflow_show);
        View overflowHide = controlView.findViewById(R.id.exo_overflow_hide);
        // Both overflow buttons get a listener with the same code, and only when both views exist.
        if (this.overflowShow != null && overflowHide != null) {
            this.overflowShow.setOnClickListener(new ClickActionListener(this, (byte) 4));
            overflowHide.setOnClickListener(new ClickActionListener(this, (byte) 4));
        }

        // Runs alpha from 1 to 0 and is shared by showSet and hideSet; alphaAnimator2, from 0 to
        // 1, is shared by fadeInSet and fadeOutSet.
        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.addUpdateListener(new ControlsAnimationUpdateListener(this, (byte) 3));
        alphaAnimator.addListener(new ViewVisibilityListener(this, (byte) 0));

        ValueAnimator alphaAnimator2 = ValueAnimator.ofFloat(0.0f, 1.0f);
        alphaAnimator2.setInterpolator(new LinearInterpolator());
        alphaAnimator2.addUpdateListener(new ControlsAnimationUpdateListener(this, (byte) 0));
        alphaAnimator2.addListener(new ViewVisibilityListener(this, (byte) 1));

        Resources resources = controlView.getResources();
        // progressSmall is the bottom bar height minus the progress bar height; with a 60 px bar
        // and a 12 px progress bar, the bars slide 48 px for the small step and 60 px
        // (progressLarge) for the full step.
        float progressSmall = resources.getDimension(R.dimen.exo_styled_bottom_bar_height)
                - resources.getDimension(R.dimen.exo_styled_progress_bar_height);
        float progressLarge = resources.getDimension(R.dimen.exo_styled_bottom_bar_height);

        this.showSet = new AnimatorSet();
        this.showSet.setDuration(250L);
        this.showSet.addListener(new VisibilityChangeListener(this, controlView, (byte) 0));
        // Fades the shared alpha from 1 to 0 while both bars slide down from rest to
        // progressSmall.
        this.showSet.play(alphaAnimator)
                .with(translationYAnimator(this.progressBar, 0.0f, progressSmall))
                .with(translationYAnimator(this.bottomBar, 0.0f, progressSmall));

        this.showFromMinimalSet = new AnimatorSet();
        this.showFromMinimalSet.setDuration(250L);
        this.showFromMinimalSet.addListener(new VisibilityChangeListener(this, controlView, (byte) 1));
        // Continues the slide from progressSmall to progressLarge without touching alpha.
        this.showFromMinimalSet.play(translationYAnimator(this.progressBar, progressSmall, progressLarge))
                .with(translationYAnimator(this.bottomBar, progressSmall, progressLarge));

        this.hideSet = new AnimatorSet();
        this.hideSet.setDuration(250L);
        this.hideSet.addListener(new VisibilityChangeListener(this, controlView, (byte) 2));
        // Goes from rest straight to progressLarge in one step, together with the alpha fade.
        this.hideSet.play(alphaAnimator)
                .with(translationYAnimator(this.progressBar, 0.0f, progressLarge))
                .with(translationYAnimator(this.bottomBar, 0.0f, progressLarge));

        this.fadeInSet = new AnimatorSet();
        this.fadeInSet.setDuration(250L);
        this.fadeInSet.addListener(new ViewVisibilityListener(this, (byte) 2));
        // Reverses showSet: alpha 0 to 1 and the bars back from progressSmall to rest;
        // toggleControls starts it in state 1.
        this.fadeInSet.play(alphaAnimator2)
                .with(translationYAnimator(this.progressBar, progressSmall, 0.0f))
                .with(translationYAnimator(this.bottomBar, progressSmall, 0.0f));

        this.fadeOutSet = new AnimatorSet();
        this.fadeOutSet.setDuration(250L);
        this.fadeOutSet.addListener(new ViewVisibilityListener(this, (byte) 3));
        // Reverses hideSet, bringing the bars from progressLarge back to rest; toggleControls
        // starts it in state 2.
        this.fadeOutSet.play(alphaAnimator2)
                .with(translationYAnimator(this.progressBar, progressLarge, 0.0f))
                .with(translationYAnimator(this.bottomBar, progressLarge, 0.0f));

        // Standalone 0 to 1 fade outside the sets, with its own update and visibility listener
        // codes.
        this.fadeInAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.fadeInAnimator.setDuration(250L);
        this.fadeInAnimator.addUpdateListener(new ControlsAnimationUpdateListener(this, (byte) 1));
        this.fadeInAnimator.addListener(new ViewVisibilityListener(this, (byte) 4));

        this.fadeOutAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        this.fadeOutAnimator.setDuration(250L);
        this.fadeOutAnimator.addUpdateListener(new ControlsAnimationUpdateListener(this, (byte) 2));
        this.fadeOutAnimator.addListener(new ViewVisibilityListener(this, (byte) 5));
    }

    /**
     * ObjectAnimator resolves the "translationY" name to View.setTranslationY, so the target's
     * vertical offset is changed on each frame.
     */
    public static ObjectAnimator translationYAnimator(View target, float from, float to) {
        return ObjectAnimator.ofFloat(target, "translationY", from, to);
    }

    /**
     * Matches by id only: the bottom bar, the media route placeholder, and the previous, next,
     * rewind and fast-forward buttons.
     */
    public static boolean isHideableView(View view) {
        int i = view.getId();
        return i == R.id.exo_bottom_bar
                || i == R.id.exo_media_route_button_placeholder
                || i == R.id.exo_prev
                || i == R.id.exo_next
                || i == R.id.exo_rew
                || i == R.id.exo_rew_with_amount
                || i == R.id.exo_ffwd
                || i == R.id.exo_ffwd_with_amount;
    }

    /**
     * Returns the laid-out width plus the left and right margins when the params carry margins;
     * width 100 with margins 8 and 8 gives 116. A null view gives 0, and a view not yet laid out
     * gives only its margins.
     */
    public static int measureWidth(View view) {
        if (view == null) {
            return 0;
        }

        int width = view.getWidth();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            return width + marginParams.leftMargin + marginParams.rightMargin;
        }

        return width;
    }

    /**
     * Progress 0 pushes the extra controls right by their full width and leaves the time bar and
     * basic controls opaque; progress 1 brings them in and makes the others transparent. For width
     * 400 and progress 0.25, the offset is 300 and the alpha 0.75; the int cast drops fractions.
     */
    public final void applyProgress(float progress) {
        if (this.extraControlsScroll != null) {
            int travel = (int) ((1.0f - progress) * this.extraControlsScroll.getWidth());
            this.extraControlsScroll.setTranslationX(travel);
        }

        if (this.timeBar != null) {
            this.timeBar.setAlpha(1.0f - progress);
        }

        if (this.basicControls != null) {
            this.basicControls.setAlpha(1.0f - progress);
        }
    }

    public final boolean isVisibleView(View view) {
        return view != null && this.visibleViews.contains(view);
    }

    /**
     * Negative delays are dropped without posting; a zero delay still goes through the view's
     * message queue.
     */
    public final void postDelayedIfValid(Runnable action, long delayMillis) {
        if (delayMillis < 0L) {
            return;
        }

        this.controlView.postDelayed(action, delayMillis);
    }

    public final void cancelHideCallbacks() {
        this.controlView.removeCallbacks(this.resetTask);
        this.controlView.removeCallbacks(this.fadeOutTask);
        this.controlView.removeCallbacks(this.hideTask);
        this.controlView.removeCallbacks(this.timeoutTask);
    }

    /**
     * State 3 returns before cancelling, so tasks already posted still run. Otherwise all hide
     * tasks are cancelled first, so a show timeout of 0 or less leaves nothing scheduled. With
     * timeout 5000 and auto-hide on, state 1 posts timeoutTask after 2000 ms and any other state
     * posts hideTask after 5000 ms.
     */
    public final void scheduleAutoHide() {
        if (visibilityState == 3) {
            return;
        }

        cancelHideCallbacks();
        int delay = controlView.getShowTimeoutMs();
        if (delay <= 0) {
            return;
        }

        if (!autoHideEnabled) {
            postDelayedIfValid(resetTask, delay);
            return;
        }

        if (visibilityState == 1) {
            postDelayedIfValid(timeoutTask, 2000L);
        } else {
            postDelayedIfValid(hideTask, delay);
        }
    }

    /**
     * Hidden views become GONE and leave visibleViews. Shown views join it even when hideDisabled
     * makes them INVISIBLE, so isVisibleView still reports them.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }

        if (!visible) {
            view.setVisibility(View.GONE);
            this.visibleViews.remove(view);
            return;
        }

        if (this.hideDisabled && isHideableView(view)) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        this.visibleViews.add(view);
    }

    public final void setVisibilityState(int newState) {
        byte previousState = visibilityState;
        visibilityState = (byte) newState;

        ControlsHostView host = this.controlView;
        // The host goes GONE for state 2 and back to VISIBLE only when leaving 2; other
        // transitions leave the host's visibility as it was.
        if (newState == 2) {
            host.setVisibility(View.GONE);
        } else if (previousState == 2) {
            host.setVisibility(View.VISIBLE);
        }

        // Listeners run only on a real change; setting the same state again notifies nobody.
        if (previousState != newState) {
            // Iterating a CopyOnWriteArrayList walks a snapshot, so listeners added or removed
            // meanwhile do not affect this pass; each entry is cast to ListenerWrapper.
            for (ControlsListener listener : (CopyOnWriteArrayList<ControlsListener>) host.visibilityListeners) {
                // Read inside the loop, after the host's visibility was updated above.
                int visibility = host.getVisibility();
                PlayerView playerView = ((ListenerWrapper) listener).playerView;
                playerView.updateContentDescription();

                ListenerCallback callback = playerView.controllerVisibilityListener;
                if (callback != null) {
                    ListenerBinding binding = (ListenerBinding) callback;
                    ItemHolder holderWrapper = (ItemHolder) binding.holder;
                    ScreenshotLibraryActivity screenshotActivity = (ScreenshotLibraryActivity) binding.activity;
                    ItemHolder holder = (ScreenshotPageHolder) holderWrapper;

                    // Resolve the holder's position in its own adapter, -1 when detached
                    int adapterPosition = -1;
                    // The position also stays -1 when the RecyclerView has no adapter or its
                    // adapter is not the one the holder was bound by.
                    if (holder.boundAdapter != null) {
                        RecyclerView recyclerView = holder.ownerRecyclerView;
                        if (recyclerView != null) {
                            ItemAdapter adapter = recyclerView.getAdapter();
                            if (adapter != null) {
                                int position = holder.ownerRecyclerView.getAdapterPositionInRecyclerView(holder);
                                if (position != -1) {
                                    if (holder.boundAdapter == adapter) {
                                        adapterPosition = position;
                                    }
                                }
                            }
                        }
                    }
                    int currentPosition = adapterPosition;
                    // Only the page at the activity's current position drives the overlay: VISIBLE
                    // shows it, while INVISIBLE or GONE hides it.
                    if (currentPosition == screenshotActivity.position) {
                        if (visibility == View.VISIBLE) {
                            screenshotActivity.setOverlayVisible(true);
                        } else {
                            screenshotActivity.setOverlayVisible(false);
                        }
                    }
                }
            }
        }

    }

    /**
     * Without auto-hide, the controls go to state 0 and a reset is scheduled. Otherwise state 1
     * starts fadeInSet, 2 starts fadeOutSet, 3 only records pendingShow, 4 returns without
     * rescheduling, and 0 or any other state just reschedules.
     */
    public final void toggleControls() {
        if (!autoHideEnabled) {
            setVisibilityState(0);
            scheduleAutoHide();
            return;
        }

        switch (visibilityState) {
            case 1:
                fadeInSet.start();
                break;
            case 2:
                fadeOutSet.start();
                break;
            case 3:
                pendingShow = true;
                break;
            case 4:
                return;
        }
        scheduleAutoHide();
    }
}
