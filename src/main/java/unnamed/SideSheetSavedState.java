/*
 * Carries the SideSheetBehavior state through a Parcel alongside the superclass state.
 * writeToParcel writes sheetState after the superclass data, and the Parcel constructor reads it
 * back in that same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends SuperSavedState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new SavedStateCreator((byte) 5);
    public final int sheetState;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.sheetState = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.sheetState);
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        // Starts from the empty superstate and keeps only the sheet state.
        super(AbsSavedState.EMPTY_STATE);
        this.sheetState = sideSheetBehavior.state;
    }
}
