/* Stand-in for Material's RightSheetDelegate: a side sheet's delegate for a sheet on the right edge. */
package com.google.android.material.sidesheet;

import android.view.ViewGroup;

public final class RightSheetDelegate {
    /** Sets the margin of the coplanar sibling on the side next to the sheet. */
    public void updateCoplanarSiblingLayoutParams(ViewGroup.MarginLayoutParams siblingParams, int margin) {
        siblingParams.rightMargin = margin;
    }
}
