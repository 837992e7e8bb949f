/*
 * Draws a vertical and a horizontal fast-scroll bar over a RecyclerView and fades them in and out.
 * The constructor attaches the instance to the RecyclerView as an item decoration and an item
 * touch listener, and attaches a separate scroll listener object. setState records the interaction
 * phase, shows the bars and schedules hideRunnable, whose dispatch calls hide. animateShow and
 * hide drive one shared ValueAnimator from its current value, and animationState decides whether
 * drawScrollbars paints anything. The thumb length and center fields feed both drawing and the hit
 * tests.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class FastScroller extends RecyclerDecoration implements Dispatcher {
    public static final int[] PRESSED_STATE_SET = new int[]{android.R.attr.state_pressed};
    public static final int[] EMPTY_STATE_SET = new int[0];

    /**
     * Fade phase: drawScrollbars paints only when it is nonzero. animateShow sets 1 and hide sets
     * 3, and hide also starts from 2.
     */
    public byte animationState;
    /**
     * Last value given to setState. 2 is the pressed phase, with the pressed drawable and no
     * pending hide; 1 schedules a hide after 1500 ms; 0 only invalidates.
     */
    public byte scrollState;
    public byte previousScrollState;
    /**
     * Each thumb is stored as a length plus a center. Drawing and hit tests derive its edges as
     * center minus or plus half the length, using integer halving.
     */
    public int verticalThumbHeight;
    public int verticalThumbCenterY;
    public int horizontalThumbWidth;
    public int horizontalThumbCenterX;
    public int viewWidth;
    public int viewHeight;
    public boolean verticalThumbVisible;
    public boolean horizontalThumbVisible;
    public RecyclerView recyclerView;
    public final StateListDrawable verticalThumbDrawable;
    public final StateListDrawable horizontalThumbDrawable;
    public final Drawable verticalTrackDrawable;
    public final Drawable horizontalTrackDrawable;
    public final int verticalThumbWidth;
    public final int verticalTrackWidth;
    public final int horizontalThumbHeight;
    public final int horizontalTrackHeight;
    public final int margin;
    public final int scrollbarMinimumRange;
    public float scrollProgress;
    public float thumbOffset;
    public final ValueAnimator showHideAnimator;
    /**
     * Two-element track ranges. interpolateScrollOffset reads such an array as start at index 0
     * and end at index 1.
     */
    public final int[] verticalRange;
    public final int[] horizontalRange;
    public final DispatchRunnable hideRunnable;

    public FastScroller(
            RecyclerView recyclerView,
            StateListDrawable verticalThumbDrawable,
            Drawable verticalTrackDrawable,
            StateListDrawable horizontalThumbDrawable,
            Drawable horizontalTrackDrawable,
            int defaultWidth,
            int scrollbarMinimumRange,
            int margin) {
        this.viewWidth = 0;
        this.viewHeight = 0;
        this.verticalThumbVisible = false;
        this.horizontalThumbVisible = false;
        this.scrollState = 0;
        this.previousScrollState = 0;
        this.verticalRange = new int[2];
        this.horizontalRange = new int[2];
        // One animator serves both fade directions and always animates a value between 0 and 1.
        this.showHideAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        this.animationState = 0;
        // Posted with a delay by setState and removed first whenever a new phase needs a fresh
        // timer.
        this.hideRunnable = new DispatchRunnable(this, (byte) 5);
        FastScrollerScrollListener scrollListener = new FastScrollerScrollListener(this);
        this.verticalThumbDrawable = verticalThumbDrawable;
        this.verticalTrackDrawable = verticalTrackDrawable;
        this.horizontalThumbDrawable = horizontalThumbDrawable;
        this.horizontalTrackDrawable = horizontalTrackDrawable;
        // Each size is at least defaultWidth. With defaultWidth 8, an intrinsic width of 12 gives
        // 12, while a drawable with no intrinsic size (reporting -1) gives 8.
        this.verticalThumbWidth = Math.max(defaultWidth, verticalThumbDrawable.getIntrinsicWidth());
        this.verticalTrackWidth = Math.max(defaultWidth, verticalTrackDrawable.getIntrinsicWidth());
        this.horizontalThumbHeight = Math.max(defaultWidth, horizontalThumbDrawable.getIntrinsicWidth());
        this.horizontalTrackHeight = Math.max(defaultWidth, horizontalTrackDrawable.getIntrinsicWidth());
        this.scrollbarMinimumRange = scrollbarMinimumRange;
        this.margin = margin;
        this.verticalThumbDrawable.setAlpha(255);
        this.verticalTrackDrawable.setAlpha(255);
        this.showHideAnimator.addListener(new FastScrollerAnimatorListener(this));
        this.showHideAnimator.addUpdateListener(new AnimatorUpdateDispatcher(this, (byte) 1));
        if (this.recyclerView != recyclerView) {
            if (this.recyclerView != null) {
                ArrayList itemDecorations = this.recyclerView.mItemDecorations;
                RecyclerLayoutManager layout = this.recyclerView.mLayout;
                if (layout != null) {
                    layout.checkNotInLayoutOrScroll("Cannot remove item decoration during a scroll  or layout");
                }

                itemDecorations.remove(this);
                if (itemDecorations.isEmpty()) {
                    // With no decorations left, drawing is skipped only when overscroll mode is
                    // OVER_SCROLL_NEVER.
                    this.recyclerView.setWillNotDraw(this.recyclerView.getOverScrollMode() == View.OVER_SCROLL_NEVER);
                }

                this.recyclerView.markItemDecorInsetsDirty();
                this.recyclerView.requestLayout();
                this.recyclerView.mOnItemTouchListeners.remove(this);
                if (this.recyclerView.mInterceptingOnItemTouchListener == this) {
                    this.recyclerView.mInterceptingOnItemTouchListener = null;
                }

                ArrayList onScrollListener = this.recyclerView.mScrollListeners;
                if (onScrollListener != null) {
                    onScrollListener.remove(scrollListener);
                }

                this.recyclerView.removeCallbacks(this.hideRunnable);
            }

            this.recyclerView = recyclerView;
            ArrayList itemDecorations = this.recyclerView.mItemDecorations;
            RecyclerLayoutManager layout = this.recyclerView.mLayout;
            if (layout != null) {
                layout.checkNotInLayoutOrScroll("Cannot add item decoration during a scroll  or layout");
            }

            // Enabling drawing when the list was empty lets the view run its draw pass, so
            // decorations such as this one can paint.
            if (itemDecorations.isEmpty()) {
                this.recyclerView.setWillNotDraw(false);
            }

            itemDecorations.add(this);
            // Insets are marked dirty and a layout is requested so the RecyclerView takes the new
            // decoration into account.
            this.recyclerView.markItemDecorInsetsDirty();
            this.recyclerView.requestLayout();
            this.recyclerView.mOnItemTouchListeners.add(this);
            ArrayList onScrollListener = this.recyclerView.mScrollListeners;
            if (onScrollListener == null) {
                onScrollListener = new ArrayList();
                this.recyclerView.mScrollListeners = onScrollListener;
            }

            onScrollListener.add(scrollListener);
        }
    }

    /**
     * Returns the scroll delta for a thumb drag, or 0 when the result would leave the scrollable range.
     */
    public static int interpolateScrollOffset(
            float oldDragPos,
            float newDragPos,
            int[] scrollbarRange,
            int scrollRange,
            int scrollOffset,
            int viewLength) {
        int scrollbarLength = scrollbarRange[1] - scrollbarRange[0];
        // A zero-length track leaves nothing to divide by, so no scroll is produced.
        if (scrollbarLength == 0) {
            return 0;
        }
        int totalPossibleOffset = scrollRange - viewLength;
        // The drag distance, as a fraction of the track, is mapped onto the scrollable distance.
        // With track [0, 1000], a 100 px drag, scrollRange 5000 and viewLength 1000, this gives
        // 100 / 1000 * 4000 = 400.
        int scrollingBy = (int) ((newDragPos - oldDragPos) / scrollbarLength * totalPossibleOffset);
        int nextScrollPosition = scrollOffset + scrollingBy;
        // A move that would land before the start, or at or past the end, is dropped entirely
        // rather than clamped. From scrollOffset 3800, the 400 above would reach 4200, so 0 is
        // returned.
        if (nextScrollPosition < totalPossibleOffset && nextScrollPosition >= 0) {
            return scrollingBy;
        }
        return 0;
    }

    @Override
    public final void drawScrollbars(Canvas canvas, RecyclerView
            recyclerView) {
        // After a resize, the new size is stored and setState(0) invalidates the view; nothing is
        // drawn in this pass.
        if (this.viewWidth != this.recyclerView.getWidth() || this.viewHeight != this.recyclerView.getHeight()) {
            this.viewWidth = this.recyclerView.getWidth();
            this.viewHeight = this.recyclerView.getHeight();
            this.setState(0);
        } else if (this.animationState != 0) {
            if (this.verticalThumbVisible) {
                int left = this.viewWidth - this.verticalThumbWidth;
                int top = this.verticalThumbCenterY - this.verticalThumbHeight / 2;
                // Drawables get bounds at the origin and are placed with canvas translations, each
                // undone afterwards. With center 500 and thumb height 100, the thumb top is 450.
                this.verticalThumbDrawable.setBounds(0, 0, this.verticalThumbWidth, this.verticalThumbHeight);
                this.verticalTrackDrawable.setBounds(0, 0, this.verticalTrackWidth, this.viewHeight);
                // In RTL the vertical bar is at the left edge. The thumb is mirrored by flipping
                // around its translated origin.
                if (this.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate(this.verticalThumbWidth, top);
                    // After translating by the thumb width, scaling x by -1 maps the thumb onto
                    // the strip 0 to width, mirrored. The second scale and translate put the
                    // canvas back.
                    canvas.scale(-1.0F, 1.0F);
                    this.verticalThumbDrawable.draw(canvas);
                    canvas.scale(-1.0F, 1.0F);
                    canvas.translate(-this.verticalThumbWidth, -top);
                } else {
                    // In LTR the track runs down the right edge from the top, and the thumb is
                    // then shifted down to its top.
                    canvas.translate(left, 0.0F);
                    this.verticalTrackDrawable.draw(canvas);
                    canvas.translate(0.0F, top);
                    this.verticalThumbDrawable.draw(canvas);
                    canvas.translate(-left, -top);
                }
            }

            if (this.horizontalThumbVisible) {
                // The horizontal bar sits along the bottom edge and is not mirrored for RTL.
                int top = this.viewHeight - this.horizontalThumbHeight;
                int left = this.horizontalThumbCenterX - this.horizontalThumbWidth / 2;
                this.horizontalThumbDrawable.setBounds(0, 0, this.horizontalThumbWidth, this.horizontalThumbHeight);
                this.horizontalTrackDrawable.setBounds(0, 0, this.viewWidth, this.horizontalTrackHeight);
                canvas.translate(0.0F, top);
                this.horizontalTrackDrawable.draw(canvas);
                canvas.translate(left, 0.0F);
                this.horizontalThumbDrawable.draw(canvas);
                canvas.translate(-left, -top);
            }

        }
    }

    public final boolean isPointOnHorizontalThumb(float x, float y) {
        // Vertically, only the lower bound is tested, so any point in the bottom strip between the
        // thumb's edges counts, the edges included.
        return y >= (float) (this.viewHeight - this.horizontalThumbHeight) && x >= (float) (this.horizontalThumbCenterX - this.horizontalThumbWidth / 2) && x <= (float) (this.horizontalThumbCenterX + this.horizontalThumbWidth / 2);
    }

    public final boolean isPointOnVerticalThumb(float x, float y) {
        // In RTL the hit strip is the left verticalThumbWidth pixels, matching the mirrored
        // drawing; in LTR it is the strip at the right edge.
        return (this.recyclerView.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? x <= (float) this.verticalThumbWidth : x >= (float) (this.viewWidth - this.verticalThumbWidth)) && y >= (float) (this.verticalThumbCenterY - this.verticalThumbHeight / 2) && y <= (float) (this.verticalThumbCenterY + this.verticalThumbHeight / 2);
    }

    public final void setState(int state) {
        View view = this.recyclerView;
        Runnable hideAction = this.hideRunnable;
        // Entering the pressed phase shows the pressed drawable and removes any pending hide, so
        // the bars stay visible while held.
        if (state == 2 && this.scrollState != 2) {
            this.verticalThumbDrawable.setState(PRESSED_STATE_SET);
            view.removeCallbacks(hideAction);
        }

        // State 0 only redraws; any other state starts or continues the fade-in.
        if (state == 0) {
            view.invalidate();
        } else {
            this.animateShow();
        }

        // Leaving the pressed phase restores the normal drawable and reschedules the hide 1200 ms
        // later. Removing the callback first keeps at most one hide pending.
        if (this.scrollState == 2 && state != 2) {
            this.verticalThumbDrawable.setState(EMPTY_STATE_SET);
            view.removeCallbacks(hideAction);
            view.postDelayed(hideAction, 1200L);
        } else if (state == 1) {
            view.removeCallbacks(hideAction);
            view.postDelayed(hideAction, 1500L);
        }

        // Stored last, because the checks above compare the new state with the previous one.
        this.scrollState = (byte) state;
    }

    public final void animateShow() {
        byte state = this.animationState;
        ValueAnimator showAnim = this.showHideAnimator;
        // Starts only from phase 0 or from a fade-out (3); any other phase returns without change.
        if (state != 0) {
            if (state != 3) {
                return;
            }

            showAnim.cancel();
        }

        this.animationState = 1;
        // Starting from the current animated value reverses a partial fade smoothly. At 0.4 it
        // runs from 0.4 to 1 over the fixed 500 ms.
        showAnim.setFloatValues((float) showAnim.getAnimatedValue(), 1.0F);
        showAnim.setDuration(500L);
        showAnim.setStartDelay(0L);
        showAnim.start();
    }

    /** The hide runnable's work: fades the bars out over 500 ms. */
    @Override
    public final void dispatch() {
        this.hide(500);
    }

    public final void hide(int duration) {
        // A running show (1) is cancelled and reversed, and phase 2 fades directly. Any other
        // phase, including an ongoing hide, returns.
        if (this.animationState == 1) {
            this.showHideAnimator.cancel();
        } else if (this.animationState != 2) {
            return;
        }
        this.animationState = 3;
        // Fades from the current value down to 0 over the given duration.
        this.showHideAnimator.setFloatValues((float) this.showHideAnimator.getAnimatedValue(), 0.0F);
        this.showHideAnimator.setDuration((long) duration);
        this.showHideAnimator.start();
    }
}
