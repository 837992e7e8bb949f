/*
 * Default, do-nothing hooks for a view attached to a CoordinatorLayout, which subclasses override
 * one callback at a time. Every boolean query here answers false, so by default nothing is
 * intercepted, laid out, measured or flung. The only default with an effect is nested scrolling,
 * which claims all leftover scroll distance.
 */
package unnamed;

import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public abstract class CoordinatorBehavior {
    public boolean blocksInteractionBelow(View child) {
        return false;
    }

    public void onDetachedFromLayoutParams(View child) {
    }

    public void onAttachedToLayoutParams(BehaviorLayoutParams lp) {
    }

    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onReset() {
    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean isDirty(View child) {
        return false;
    }

    public void onStartNestedScroll(View child, View directTargetChild, int axes, int[] layoutBounds, int type) {
    }

    /**
     * After a nested scroll, reports the distance that the target left unconsumed as consumed here.
     */
    public void onNestedScroll(CoordinatorLayout parent, View child, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] consumed) {
        // The counts are added to the array rather than written over it, so earlier consumption is
        // kept: consumed {0, 4} with dyUnconsumed 6 becomes {0, 10}. Index 0 is x and index 1 is
        // y.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public void onStopNestedScroll(CoordinatorLayout parent, View child) {
    }

    public void onRestoreInstanceState(View child, Parcelable state) {
    }

    public Parcelable onSaveInstanceState(View child) {
        // Returns the platform's shared empty state instead of null, because this class keeps no
        // per-view state, and onRestoreInstanceState ignores whatever it is given.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onNestedPreFling(View child, int velocityX, int velocityY) {
        return false;
    }

    public void onNestedScrollAccepted(View child, View childView, int layoutDirection) {
    }

    public boolean onTouchEvent(View child, MotionEvent ev) {
        return false;
    }
}
