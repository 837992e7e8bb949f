/* Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: lays the items out in
 * spanCount lanes. Keeps the library's field names the code reads: mPrimaryOrientation (primary
 * orientation helper) and mReverseLayout (reverse layout). */
package androidx.recyclerview.widget;

import unnamed.LinearOrientationHelper;
import unnamed.RecyclerLayoutManager;

public class StaggeredGridLayoutManager extends RecyclerLayoutManager {
    public final LinearOrientationHelper mPrimaryOrientation;
    public boolean mReverseLayout;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(Math.max(1, spanCount), orientation);
        this.mPrimaryOrientation = LinearOrientationHelper.create(this, orientation);
    }
}
