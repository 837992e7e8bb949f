/* Stand-in for androidx.recyclerview.widget.LinearLayoutManager: lays the items out in one line,
 * vertical or horizontal. */
package androidx.recyclerview.widget;

import android.content.Context;

import unnamed.RecyclerLayoutManager;

public class LinearLayoutManager extends RecyclerLayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) { this(context, VERTICAL, false); }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(1, orientation);
    }
}
