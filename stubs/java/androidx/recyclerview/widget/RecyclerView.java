/* Stand-in for androidx.recyclerview.widget.RecyclerView: a small working list. The adapter's items
 * become child views laid out by the layout manager (a vertical/horizontal list or a grid), notify*
 * calls re-bind them, drags scroll. Its members that the code calls carry the library's names. */
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdapterChangeObserver;
import unnamed.AdapterUpdateQueue;
import unnamed.AnimationHost;
import unnamed.RecyclerDecoration;
import unnamed.RecyclerLayoutManager;
import unnamed.RecyclerLayoutParams;
import unnamed.RecyclerLayoutRunnable;
import unnamed.RecyclerUpdateCallback;

/**
 * Keeps a holder and a laid-out child for every adapter item, not just the visible ones. It
 * measures and places them itself in lanes taken from the layout manager's spanCount and
 * orientation, where the library lets the layout manager do this. Pending updates are not applied
 * one by one: each consume clears the queue and re-binds every position.
 */
public class RecyclerView extends ViewGroup {
    /** Pending adapter updates (mAdapterHelper). */
    public final AdapterUpdateQueue mAdapterHelper = new AdapterUpdateQueue();
    /** hasFixedSize, attached, first layout complete, layout suppressed, layout deferred, update during measure. */
    public boolean mHasFixedSize, mIsAttached, mFirstLayoutComplete, mLayoutSuppressed, mLayoutWasDefered, mAdapterUpdateDuringMeasure;
    /** Item animator runner posted. */
    public boolean mPostedAnimatorRunner;
    /** Consumes pending updates (mUpdateChildViewsRunnable). */
    public final Runnable mUpdateChildViewsRunnable = new RecyclerLayoutRunnable(this, (byte) 0);
    public AnimationHost mItemAnimator;
    /** Item decorations, layout manager, item touch listeners, intercepting listener, scroll listeners. */
    public final ArrayList mItemDecorations = new ArrayList();
    public RecyclerLayoutManager mLayout;
    public final ArrayList mOnItemTouchListeners = new ArrayList();
    public Object mInterceptingOnItemTouchListener;
    public ArrayList mScrollListeners;

    private Adapter adapter;
    private final RecyclerUpdateCallback rangeObserver = new RecyclerUpdateCallback(this);
    private final List<ViewHolder> holders = new ArrayList<>();
    private boolean inLayout;
    private int contentExtent;
    private float lastX, lastY;

    public RecyclerView(Context context) { this(context, null); }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** assertNotInLayoutOrScroll. */
    public void assertNotInLayoutOrScroll(String message) {
        // Throws only while onLayout runs, because scrollBy never sets the flag, whereas the
        // library also throws while a scroll is being computed.
        if (inLayout) {
            throw new IllegalStateException(message != null ? message
                    : "Cannot call this method while RecyclerView is computing a layout or scrolling");
        }
    }

    /** consumePendingUpdateOperations: re-binds every item. */
    public void consumePendingUpdateOperations() {
        consume();
        requestLayout();
        invalidate();
    }

    /** markItemDecorInsetsDirty. */
    public void markItemDecorInsetsDirty() {
        for (int k = 0; k < getChildCount(); k++) {
            ((RecyclerLayoutParams) getChildAt(k).getLayoutParams()).insetsDirty = true;
        }
    }

    /** Adapter position of a holder bound in this view, -1 otherwise. */
    public int getAdapterPositionInRecyclerView(ViewHolder holder) {
        return holder.ownerRecyclerView == this ? holders.indexOf(holder) : -1;
    }

    /** findViewHolderForAdapterPosition. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        // Returns a holder for any position below the item count, since every item here has one,
        // whereas the library gives null for items that are not currently laid out.
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.observers.remove(rangeObserver);
        }
        adapter = newAdapter;
        for (ViewHolder holder : holders) holder.onBound(null, null);
        holders.clear();
        removeAllViews();
        if (newAdapter != null) {
            newAdapter.observers.add(rangeObserver);
        }
        consumePendingUpdateOperations();
    }

    @SuppressWarnings("unchecked")
    public <T extends Adapter> T getAdapter() { return (T) adapter; }

    public void setLayoutManager(RecyclerLayoutManager layout) {
        mLayout = layout;
        if (layout != null) layout.recyclerView = this;
        requestLayout();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        if (mScrollListeners == null) mScrollListeners = new ArrayList();
        mScrollListeners.add(listener);
    }

    private void consume() {
        mAdapterHelper.pendingUpdates.clear();
        mAdapterHelper.existingUpdateTypes = 0;
        rebind();
    }

    /**
     * Unlike the library, which recycles holders through a pool, this keeps one holder per
     * position and recreates it only when the view type at that position changes. Every item is
     * bound again on each call, and all item views are re-added as children.
     */
    private void rebind() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) holders.remove(holders.size() - 1).onBound(null, null);
        for (int pos = 0; pos < count; pos++) {
            int type = adapter.getItemViewType(pos);
            ViewHolder holder = pos < holders.size() ? holders.get(pos) : null;
            if (holder == null || holder.itemViewType != type) {
                holder = adapter.onCreateViewHolder(this, type);
                holder.itemViewType = type;
                if (pos < holders.size()) holders.set(pos, holder); else holders.add(holder);
            }
            holder.onBound(this, adapter);
            adapter.onBindViewHolder(holder, pos);
        }
        removeAllViewsInLayout();
        for (ViewHolder holder : holders) {
            ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
            if (holder.itemView.getParent() instanceof ViewGroup) ((ViewGroup) holder.itemView.getParent()).removeView(holder.itemView);
            addViewInLayout(holder.itemView, -1, lp instanceof RecyclerLayoutParams ? lp
                    : lp != null ? new RecyclerLayoutParams(lp) : generateDefaultLayoutParams(), true);
        }
        mAdapterUpdateDuringMeasure = false;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        if (mAdapterUpdateDuringMeasure || !mAdapterHelper.pendingUpdates.isEmpty()) consume();
        for (int k = 0; k < getChildCount(); k++) {
            View child = getChildAt(k);
            RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
            lp.decorInsets.setEmpty();
            for (Object d : mItemDecorations) {
                Rect out = new Rect();
                ((RecyclerDecoration) d).getItemOffsets(out, child, this);
                lp.decorInsets.left += out.left; lp.decorInsets.top += out.top;
                lp.decorInsets.right += out.right; lp.decorInsets.bottom += out.bottom;
            }
            lp.insetsDirty = false;
        }
        int width = MeasureSpec.getSize(widthSpec), height = MeasureSpec.getSize(heightSpec);
        contentExtent = mLayout == null ? 0 : measureItems(widthSpec, heightSpec);
        boolean vertical = mLayout == null || mLayout.orientation == 1;
        if (vertical && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY) {
            height = MeasureSpec.getMode(heightSpec) == MeasureSpec.AT_MOST ? Math.min(height, contentExtent) : contentExtent;
        } else if (!vertical && MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY) {
            width = MeasureSpec.getMode(widthSpec) == MeasureSpec.AT_MOST ? Math.min(width, contentExtent) : contentExtent;
        }
        setMeasuredDimension(width, height);
        if (mLayout != null) {
            mLayout.width = width; mLayout.height = height;
            mLayout.widthMode = MeasureSpec.getMode(widthSpec); mLayout.heightMode = MeasureSpec.getMode(heightSpec);
        }
    }

    /** Measures the children in lanes and returns the extent of the content along the orientation. */
    private int measureItems(int widthSpec, int heightSpec) {
        boolean vertical = mLayout.orientation == 1;
        int spanCount = mLayout.spanCount;
        int cross = vertical ? MeasureSpec.getSize(widthSpec) - getPaddingLeft() - getPaddingRight()
                : MeasureSpec.getSize(heightSpec) - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, cross / spanCount);
        int extent = 0, line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
            Rect in = lp.decorInsets;
            int crossUsed = vertical ? in.left + in.right + lp.leftMargin + lp.rightMargin : in.top + in.bottom + lp.topMargin + lp.bottomMargin;
            int crossSpec = spanCount > 1 ? MeasureSpec.makeMeasureSpec(Math.max(0, cell - crossUsed), MeasureSpec.EXACTLY)
                    : getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY), crossUsed, vertical ? lp.width : lp.height);
            int mainSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, vertical ? lp.height : lp.width);
            if (vertical) child.measure(crossSpec, mainSpec); else child.measure(mainSpec, crossSpec);
            int main = vertical ? RecyclerLayoutManager.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                    : RecyclerLayoutManager.getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            line = Math.max(line, main);
            if (i % spanCount == spanCount - 1 || i == getChildCount() - 1) { extent += line; line = 0; }
        }
        return extent + (vertical ? getPaddingTop() + getPaddingBottom() : getPaddingLeft() + getPaddingRight());
    }

    /** Places the measured children in their lanes. */
    private void layoutItems() {
        boolean vertical = mLayout.orientation == 1;
        int spanCount = mLayout.spanCount;
        int cross = vertical ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
        int cell = Math.max(0, cross / spanCount);
        int pos = vertical ? getPaddingTop() : getPaddingLeft();
        int line = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            RecyclerLayoutParams lp = (RecyclerLayoutParams) child.getLayoutParams();
            Rect in = lp.decorInsets;
            int lane = i % spanCount;
            int left = vertical ? getPaddingLeft() + lane * cell + in.left + lp.leftMargin : pos + in.left + lp.leftMargin;
            int top = vertical ? pos + in.top + lp.topMargin : getPaddingTop() + lane * cell + in.top + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            line = Math.max(line, vertical ? RecyclerLayoutManager.getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin
                    : RecyclerLayoutManager.getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin);
            if (lane == spanCount - 1) { pos += line; line = 0; }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        inLayout = true;
        try {
            if (mLayout != null) layoutItems();
        } finally {
            inLayout = false;
        }
        mFirstLayoutComplete = true;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        for (Object d : mItemDecorations) ((RecyclerDecoration) d).drawScrollbars(canvas, this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) { lastX = ev.getX(); lastY = ev.getY(); }
        boolean vertical = mLayout == null || mLayout.orientation == 1;
        // Uses a fixed 8-pixel threshold where the library uses the scaled touch slop from
        // ViewConfiguration, and no fling follows the drag.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && scrollExtent() > 0
                && Math.abs(vertical ? ev.getY() - lastY : ev.getX() - lastX) > 8;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            boolean vertical = mLayout == null || mLayout.orientation == 1;
            scrollBy(vertical ? 0 : (int) (lastX - ev.getX()), vertical ? (int) (lastY - ev.getY()) : 0);
        }
        lastX = ev.getX(); lastY = ev.getY();
        return true;
    }

    private int scrollExtent() {
        boolean vertical = mLayout == null || mLayout.orientation == 1;
        return Math.max(0, contentExtent - (vertical ? getHeight() : getWidth()));
    }

    @Override
    public void scrollBy(int dx, int dy) {
        boolean vertical = mLayout == null || mLayout.orientation == 1;
        int max = scrollExtent();
        int nx = vertical ? 0 : Math.max(0, Math.min(max, getScrollX() + dx));
        int ny = vertical ? Math.max(0, Math.min(max, getScrollY() + dy)) : 0;
        int mx = nx - getScrollX(), my = ny - getScrollY();
        if (mx == 0 && my == 0) return;
        // Moves the content with this view's own scrollTo, whereas the library offsets its
        // children and its scrollTo only logs a warning.
        scrollTo(nx, ny);
        // Only onScrolled is reported here, and onScrollStateChanged is never called, unlike the
        // library.
        if (mScrollListeners != null) for (Object l : new ArrayList<>(mScrollListeners)) ((OnScrollListener) l).onScrolled(this, mx, my);
    }

    @Override public int computeVerticalScrollOffset() { return getScrollY(); }
    @Override public int computeVerticalScrollRange() { return mLayout == null || mLayout.orientation == 1 ? contentExtent : getHeight(); }
    @Override public int computeVerticalScrollExtent() { return getHeight(); }
    @Override public int computeHorizontalScrollOffset() { return getScrollX(); }
    @Override public int computeHorizontalScrollRange() { return mLayout != null && mLayout.orientation == 0 ? contentExtent : getWidth(); }
    @Override public int computeHorizontalScrollExtent() { return getWidth(); }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsAttached = true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsAttached = false;
    }

    @Override protected boolean checkLayoutParams(ViewGroup.LayoutParams p) { return p instanceof RecyclerLayoutParams; }
    @Override protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
    @Override protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) { return new RecyclerLayoutParams(p); }
    @Override public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) { return new RecyclerLayoutParams(getContext(), attrs); }

    /** Holds an item's view while it is bound at a position. */
    public abstract static class ViewHolder {
        public final View itemView;
        public RecyclerView ownerRecyclerView;
        int itemViewType;

        public ViewHolder(View itemView) {
            if (itemView == null) throw new IllegalArgumentException("itemView may not be null");
            this.itemView = itemView;
        }

        /** Called when the holder is bound in (or released from, with nulls) a RecyclerView. */
        public void onBound(RecyclerView owner, Adapter adapter) {
            ownerRecyclerView = owner;
        }
    }

    /** Makes and binds the holders of the items. */
    public abstract static class Adapter<VH extends ViewHolder> {
        final ArrayList<AdapterChangeObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);
        public abstract void onBindViewHolder(VH holder, int position);
        public abstract int getItemCount();
        public int getItemViewType(int position) { return 0; }

        public final void notifyItemRangeChanged(int start, int count) { for (AdapterChangeObserver o : new ArrayList<>(observers)) o.onItemRangeChanged(start, count); }
        public final void notifyItemRangeInserted(int start, int count) { for (AdapterChangeObserver o : new ArrayList<>(observers)) o.onItemRangeInserted(start, count); }
        public final void notifyItemRangeRemoved(int start, int count) { for (AdapterChangeObserver o : new ArrayList<>(observers)) o.onItemRangeRemoved(start, count); }
        public final void notifyItemMoved(int from, int to) { for (AdapterChangeObserver o : new ArrayList<>(observers)) o.onItemRangeMoved(from, to); }
    }

    /** Hears scrolls of a RecyclerView. */
    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {}
    }
}
