package unnamed;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** RecyclerView's layout manager: places the children in spanCount lanes along the orientation. */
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
        if (recyclerView != null) recyclerView.h(message);
    }

    public int getPaddingLeft() { return recyclerView == null ? 0 : recyclerView.getPaddingLeft(); }
    public int getPaddingTop() { return recyclerView == null ? 0 : recyclerView.getPaddingTop(); }
    public int getPaddingRight() { return recyclerView == null ? 0 : recyclerView.getPaddingRight(); }
    public int getPaddingBottom() { return recyclerView == null ? 0 : recyclerView.getPaddingBottom(); }

    public static int getDecoratedMeasuredWidth(View child) {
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
        out.set(-insets.left, -insets.top, child.getWidth() + insets.right, child.getHeight() + insets.bottom);
        Matrix matrix = child.getMatrix();
        if (!matrix.isIdentity()) {
            RectF rect = new RectF(out);
            matrix.mapRect(rect);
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

    /** Measures the children in lanes and returns the extent of the content along the orientation. */
    public int measureChildren(ViewGroup parent, int widthSpec, int heightSpec) {
        boolean vertical = orientation == 1;
        int cross = vertical ? View.MeasureSpec.getSize(widthSpec) - parent.getPaddingLeft() - parent.getPaddingRight()
                : View.MeasureSpec.getSize(heightSpec) - parent.getPaddingTop() - parent.getPaddingBottom();
        int cell = Math.max(0, cross / spanCount);
        int extent = 0, line = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
            Rect in = lp.decorInsets;
            int crossUsed = vertical ? in.left + in.right + lp.leftMargin + lp.rightMargin : in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int crossSpec = spanCount > 1 ? View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossUsed), View.MeasureSpec.EXACTLY)
                    : ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(cell, View.MeasureSpec.EXACTLY), crossUsed, vertical ? lp.width : lp.height);
            int mainSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), 0, vertical ? lp.height : lp.width);
            if (vertical) child.measure(crossSpec, mainSpec); else child.measure(mainSpec, crossSpec);
            int main = vertical ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                    : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            line = Math.max(line, main);
            if (i % spanCount == spanCount - 1 || i == parent.getChildCount() - 1) { extent += line; line = 0; }
        }
        return extent + (vertical ? parent.getPaddingTop() + parent.getPaddingBottom() : parent.getPaddingLeft() + parent.getPaddingRight());
    }

    /** Places the measured children in their lanes. */
    public void layoutChildren(ViewGroup parent) {
        boolean vertical = orientation == 1;
        int cross = vertical ? parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight()
                : parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom();
        int cell = Math.max(0, cross / spanCount);
        int pos = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int line = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
            Rect in = lp.decorInsets;
            int lane = i % spanCount;
            int left = vertical ? parent.getPaddingLeft() + lane * cell + in.left + lp.leftMargin : pos + in.left + lp.leftMargin;
            int top = vertical ? pos + in.top + lp.topMargin : parent.getPaddingTop() + lane * cell + in.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, vertical ? getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                    : getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin);
            if (lane == spanCount - 1) { pos += line; line = 0; }
        }
    }
}
