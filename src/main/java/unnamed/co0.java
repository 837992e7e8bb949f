package unnamed;

import android.view.ViewGroup;

/** A side sheet's delegate for a sheet on the right edge. */
public final class co0 {
    /** Sets the margin of the coplanar sibling on the side next to the sheet. */
    public void K(ViewGroup.MarginLayoutParams siblingParams, int margin) {
        siblingParams.rightMargin = margin;
    }
}
