/* Stand-in for androidx.recyclerview.widget.StaggeredGridLayoutManager: lays the items out in
 * spanCount lanes. Keeps the R8 short field names the code reads: r (primary orientation helper)
 * and w (reverse layout). */
package androidx.recyclerview.widget;

import unnamed.LinearOrientationHelper;
import unnamed.RecyclerLayoutManager;

public class StaggeredGridLayoutManager extends RecyclerLayoutManager {
    public final LinearOrientationHelper r;
    public boolean w;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        super(Math.max(1, spanCount), orientation);
        this.r = LinearOrientationHelper.create(this, orientation);
    }
}
