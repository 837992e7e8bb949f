/*
 * Measures and shifts list children along one axis. Orientation 0 maps every query to horizontal
 * values (left and right, width, left and right padding), and any other value maps it to vertical
 * ones. Callers build the helper through create and then ask for a child's decorated start, end
 * and size, for the parent's usable space, or move all children along the axis. The Rect-based
 * queries reuse one scratch rectangle, so each result must be read before the next call.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

public final class LinearOrientationHelper {
    public final byte orientation;
    public int lastTotal;
    public final Rect tmpRect;
    public final RecyclerLayoutManager layoutManager;

    public LinearOrientationHelper(RecyclerLayoutManager layoutManager, byte orientation) {
        this.orientation = orientation;
        // Starts at Integer.MIN_VALUE rather than 0, a value that no real layout size reaches.
        this.lastTotal = Integer.MIN_VALUE;
        this.tmpRect = new Rect();
        this.layoutManager = layoutManager;
    }

    public static LinearOrientationHelper create(RecyclerLayoutManager layoutManager, int orientation) {
        switch (orientation) {
            case 0:
                return new LinearOrientationHelper(layoutManager, (byte) 0);
            case 1:
                return new LinearOrientationHelper(layoutManager, (byte) 1);
            default:
                // The helper is expected to throw; the null return is reached only if that helper
                // returns.
                MultiHandler.throwIllegalArgument("invalid orientation");
                return null;
        }
    }

    public final int getDecoratedEnd(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams params = (RecyclerLayoutParams) view.getLayoutParams();
                // The end reaches past the view by its decoration inset and margin: a right edge
                // of 300 with inset 8 and margin 4 gives 312.
                return view.getRight() + params.decorInsets.right + params.rightMargin;
            default:
                RecyclerLayoutParams params2 = (RecyclerLayoutParams) view.getLayoutParams();
                return view.getBottom() + params2.decorInsets.bottom + params2.bottomMargin;
        }
    }

    public final int getDecoratedMeasurement(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams params = (RecyclerLayoutParams) view.getLayoutParams();
                // Margins on both sides are added to the layout manager's measured width: 100 plus
                // margins of 5 and 5 gives 110.
                return RecyclerLayoutManager.getDecoratedMeasuredWidth(view) + params.leftMargin + params.rightMargin;
            default:
                RecyclerLayoutParams params2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedMeasuredHeight(view) + params2.topMargin + params2.bottomMargin;
        }
    }

    public final int getDecoratedMeasurementOther(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams params = (RecyclerLayoutParams) view.getLayoutParams();
                // This is the cross axis, so a horizontal helper returns the height here.
                return RecyclerLayoutManager.getDecoratedMeasuredHeight(view) + params.topMargin + params.bottomMargin;
            default:
                RecyclerLayoutParams params2 = (RecyclerLayoutParams) view.getLayoutParams();
                return RecyclerLayoutManager.getDecoratedMeasuredWidth(view) + params2.leftMargin + params2.rightMargin;
        }
    }

    public final int getDecoratedStart(View view) {
        switch (orientation) {
            case 0:
                RecyclerLayoutParams params = (RecyclerLayoutParams) view.getLayoutParams();
                // The start is pulled back by the inset and margin: a left edge of 50 with inset 8
                // and margin 4 gives 38. Together with getDecoratedEnd, it brackets all the space
                // the item takes.
                return (view.getLeft() - params.decorInsets.left) - params.leftMargin;
            default:
                RecyclerLayoutParams params2 = (RecyclerLayoutParams) view.getLayoutParams();
                return (view.getTop() - params2.decorInsets.top) - params2.topMargin;
        }
    }

    public final int getEnd() {
        switch (orientation) {
            case 0:
                // The raw size, with padding ignored, unlike getEndAfterPadding.
                return this.layoutManager.width;
            default:
                return this.layoutManager.height;
        }
    }

    public final int getEndAfterPadding() {
        switch (orientation) {
            case 0:
                // A width of 1080 with right padding of 16 gives 1064.
                return this.layoutManager.width - this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.height - this.layoutManager.getPaddingBottom();
        }
    }

    public final int getEndPadding() {
        switch (orientation) {
            case 0:
                return this.layoutManager.getPaddingRight();
            default:
                return this.layoutManager.getPaddingBottom();
        }
    }

    public final int getMode() {
        switch (orientation) {
            case 0:
                return this.layoutManager.widthMode;
            default:
                return this.layoutManager.heightMode;
        }
    }

    public final int getStartAfterPadding() {
        switch (orientation) {
            case 0:
                return this.layoutManager.getPaddingLeft();
            default:
                return this.layoutManager.getPaddingTop();
        }
    }

    public final int getTotalSpace() {
        switch (orientation) {
            case 0:
                // A width of 1080 with padding of 16 on each side gives 1048, which equals
                // getEndAfterPadding minus getStartAfterPadding.
                return (this.layoutManager.width - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
            default:
                return (this.layoutManager.height - this.layoutManager.getPaddingTop()) - this.layoutManager.getPaddingBottom();
        }
    }

    public final int getDecoratedEndRect(View view) {
        switch (orientation) {
            case 0:
                Rect rect = this.tmpRect;
                RecyclerLayoutManager layoutManager = this.layoutManager;
                // This call fills the shared tmpRect, and every later Rect query overwrites it.
                layoutManager.getTransformedBounds(view, rect);
                return rect.right;
            default:
                Rect rect2 = this.tmpRect;
                RecyclerLayoutManager layoutManager2 = this.layoutManager;
                layoutManager2.getTransformedBounds(view, rect2);
                return rect2.bottom;
        }
    }

    public final int getDecoratedStartRect(View view) {
        switch (orientation) {
            case 0:
                Rect rect = this.tmpRect;
                RecyclerLayoutManager layoutManager = this.layoutManager;
                layoutManager.getTransformedBounds(view, rect);
                return rect.left;
            default:
                Rect rect2 = this.tmpRect;
                RecyclerLayoutManager layoutManager2 = this.layoutManager;
                layoutManager2.getTransformedBounds(view, rect2);
                return rect2.top;
        }
    }

    public final void offsetChildren(int amount) {
        switch (orientation) {
            case 0:
                // Moves every child by the same amount along this helper's axis only.
                this.layoutManager.offsetChildrenHorizontal(amount);
                return;
            default:
                this.layoutManager.offsetChildrenVertical(amount);
                return;
        }
    }
}
