/* Stand-in for Material's com.google.android.material.sidesheet.SideSheetBehavior: a side sheet's
 * state and its sheet delegate; saves and restores its state. */
package com.google.android.material.sidesheet;

import android.os.Parcelable;
import android.view.View;

import unnamed.CoordinatorBehavior;
import unnamed.SideSheetSavedState;

public class SideSheetBehavior<V extends View> extends CoordinatorBehavior {
    public static final int STATE_DRAGGING = 1, STATE_SETTLING = 2, STATE_HIDDEN = 5;
    /**
     * Always the right-edge delegate in this stub; the Material class picks a left or right
     * delegate from the sheet's edge.
     */
    public final RightSheetDelegate sheetDelegate = new RightSheetDelegate();
    public int state = STATE_HIDDEN;

    @Override
    public Parcelable onSaveInstanceState(View child) {
        return new SideSheetSavedState(this);
    }

    @Override
    public void onRestoreInstanceState(View child, Parcelable saved) {
        int restored = ((SideSheetSavedState) saved).sheetState;
        state = restored == STATE_DRAGGING || restored == STATE_SETTLING ? STATE_HIDDEN : restored;
    }
}
