/*
 * Layout params for a RecyclerView child that add a rect of decoration insets and an insetsDirty
 * flag, which starts true on every new instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;

/** A RecyclerView child's layout params: margins plus the insets its item decorations ask for. */
public class RecyclerLayoutParams extends ViewGroup.MarginLayoutParams {
    public final Rect decorInsets = new Rect();
    public boolean insetsDirty = true;

    public RecyclerLayoutParams(int width, int height) { super(width, height); }

    public RecyclerLayoutParams(Context context, AttributeSet attrs) { super(context, attrs); }

    public RecyclerLayoutParams(ViewGroup.LayoutParams source) {
        // Keeps the margins only when the source has them; any other params give width and height
        // with zero margins. Insets are never taken from the source.
        super(source instanceof ViewGroup.MarginLayoutParams ? new ViewGroup.MarginLayoutParams((ViewGroup.MarginLayoutParams) source) : new ViewGroup.MarginLayoutParams(source));
    }
}
