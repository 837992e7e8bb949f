/*
 * Rebuilds saved states from a parcel, choosing the type by kind for both single objects and
 * arrays; every kind other than 5 yields the shared empty state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Reads saved states back from a parcel: kind 0 the empty state, kind 5 a side sheet's state. */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte kind;

    public SavedStateCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel in, ClassLoader loader) {
        if (kind == 5) return new SideSheetSavedState(in, loader);
        // Any kind but 5 accepts only a null parent state here; anything else throws.
        if (in.readParcelable(loader) != null) throw new IllegalStateException("superState must be null");
        return SuperSavedState.EMPTY_STATE;
    }

    @Override
    public Object createFromParcel(Parcel in) {
        return createFromParcel(in, null);
    }

    @Override
    public Object[] newArray(int size) {
        return kind == 5 ? new SideSheetSavedState[size] : new SuperSavedState[size];
    }
}
