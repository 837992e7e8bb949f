package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Layout positions of list children. */
public final class LayoutPositions {
    private LayoutPositions() {
    }

    /** The child's position in its parent's layout, -1 when it has no parent. */
    public static int getPosition(View child) {
        return child.getParent() instanceof ViewGroup ? ((ViewGroup) child.getParent()).indexOfChild(child) : -1;
    }
}
