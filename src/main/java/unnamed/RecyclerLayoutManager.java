/*
 * Lets a layout manager measure, place and move the children of the RecyclerView in recyclerView,
 * which is null until attached. While it is null, every method that reaches the view does nothing
 * or returns 0. Sizes and bounds add the decoration insets kept in each child's
 * RecyclerLayoutParams, so any child passed in must carry those params or the cast fails.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's layout manager: the orientation and spanCount lanes the RecyclerView places its children by. */
public abstract class RecyclerLayoutManager {
    public RecyclerView recyclerView;
    public int width, height, widthMode, heightMode;
    public int spanCount;
    public final int orientation;

    protected RecyclerLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
        this.orientation = orientation;
    }

    public void checkNotInLayoutOrScroll(String message) {
        if (recyclerView != null) recyclerView.assertNotInLayoutOrScroll(message);
    }

    public int getPaddingLeft() { return recyclerView == null ? 0 : recyclerView.getPaddingLeft(); }
    public int getPaddingTop() { return recyclerView == null ? 0 : recyclerView.getPaddingTop(); }
    public int getPaddingRight() { return recyclerView == null ? 0 : recyclerView.getPaddingRight(); }
    public int getPaddingBottom() { return recyclerView == null ? 0 : recyclerView.getPaddingBottom(); }

    public static int getDecoratedMeasuredWidth(View child) {
        // Example: a measured width of 100 with left and right insets of 8 gives 116.
        Rect insets = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getMeasuredWidth() + insets.left + insets.right;
    }

    public static int getDecoratedMeasuredHeight(View child) {
        Rect insets = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
        return child.getMeasuredHeight() + insets.top + insets.bottom;
    }

    /** The child's bounds with its decoration insets, after its transform, in parent coordinates. */
    public void getTransformedBounds(View child, Rect out) {
        Rect insets = ((RecyclerLayoutParams) child.getLayoutParams()).decorInsets;
        // Starts in the child's own coordinates, widened by the insets, because getMatrix maps
        // around the child's pivot in that space; the move into parent coordinates comes last.
        out.set(-insets.left, -insets.top, child.getWidth() + insets.right, child.getHeight() + insets.bottom);
        Matrix matrix = child.getMatrix();
        if (!matrix.isIdentity()) {
            RectF rect = new RectF(out);
            matrix.mapRect(rect);
            // Rounds outward so the integer box covers the mapped area. Example: a 100x50 child
            // scaled 0.5 about its centre maps to 25,12.5,75,37.5 and becomes 25,12,75,38; at left
            // 10, top 20 that ends as 35,32,85,58.
            out.set((int) Math.floor(rect.left), (int) Math.floor(rect.top), (int) Math.ceil(rect.right), (int) Math.ceil(rect.bottom));
        }
        out.offset(child.getLeft(), child.getTop());
    }

    public void offsetChildrenHorizontal(int dx) {
        if (recyclerView != null) for (int i = 0; i < recyclerView.getChildCount(); i++) recyclerView.getChildAt(i).offsetLeftAndRight(dx);
    }

    public void offsetChildrenVertical(int dy) {
        if (recyclerView != null) for (int i = 0; i < recyclerView.getChildCount(); i++) recyclerView.getChildAt(i).offsetTopAndBottom(dy);
    }
}
