/*
 * On each scroll, recomputes thumb visibility, centre and length from the RecyclerView's scroll
 * range and offset and the scroller's stored view size.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** Moves a fast scroller's thumbs with the list and shows them; hides them when nothing scrolls. */
public final class FastScrollerScrollListener extends RecyclerView.OnScrollListener {
    private final FastScroller s;

    public FastScrollerScrollListener(FastScroller scroller) {
        this.s = scroller;
    }

    @Override
    public void onScrolled(RecyclerView rv, int dx, int dy) {
        int vRange = rv.computeVerticalScrollRange(), vVisible = s.viewHeight;
        int hRange = rv.computeHorizontalScrollRange(), hVisible = s.viewWidth;
        // A thumb shows only when the content is longer than the view and the view is at least
        // scrollbarMinimumRange.
        s.verticalThumbVisible = vRange - vVisible > 0 && s.viewHeight >= s.scrollbarMinimumRange;
        s.horizontalThumbVisible = hRange - hVisible > 0 && s.viewWidth >= s.scrollbarMinimumRange;
        if (!s.verticalThumbVisible && !s.horizontalThumbVisible) {
            if (s.scrollState != 0) s.setState(0);
            return;
        }
        if (s.verticalThumbVisible) {
            float middle = rv.computeVerticalScrollOffset() + vVisible / 2.0f;
            // Range 2000, view 500 and offset 500 give a middle of 750, a centre of 187 and a
            // height of min(500, 250000 / 2000) = 125, using integer math.
            s.verticalThumbCenterY = (int) (vVisible * middle / vRange);
            s.verticalThumbHeight = Math.min(vVisible, vVisible * vVisible / vRange);
        }
        if (s.horizontalThumbVisible) {
            float middle = rv.computeHorizontalScrollOffset() + hVisible / 2.0f;
            s.horizontalThumbCenterX = (int) (hVisible * middle / hRange);
            s.horizontalThumbWidth = Math.min(hVisible, hVisible * hVisible / hRange);
        }
        // Only states 0 and 1 move to 1; any other scroll state is left as it is.
        if (s.scrollState == 0 || s.scrollState == 1) s.setState(1);
    }
}
