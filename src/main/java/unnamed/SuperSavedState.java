/*
 * A Parcelable base that carries a parent's saved state. Reading from a Parcel turns a missing
 * parent into EMPTY_STATE. The Parcelable constructor rejects null and stores null for
 * EMPTY_STATE, so the two paths store different values when there is no parent. writeToParcel
 * writes superState as stored.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class SuperSavedState implements Parcelable {
    public static final Creator<SuperSavedState> CREATOR;
    public static final EmptySavedState EMPTY_STATE;
    public final Parcelable superState;

    static {
        EMPTY_STATE = new EmptySavedState();
        CREATOR = new SavedStateCreator((byte) 0);
    }

    public SuperSavedState(Parcel source, ClassLoader loader) {
        Parcelable parcelable = source.readParcelable(loader);
        if(parcelable == null) {
            parcelable = SuperSavedState.EMPTY_STATE;
        }

        this.superState = parcelable;
    }

    public SuperSavedState() {
        this.superState = null;
    }

    public final int describeContents() {
        return 0;
    }

    public SuperSavedState(Parcelable superState) {
        super();
        if(superState == null) {
            MultiHandler.throwIllegalArgument("superState must not be null");
            throw null;
        }

        if(superState == SuperSavedState.EMPTY_STATE) {
            superState = null;
        }

        this.superState = superState;
    }

    public void writeToParcel(Parcel out, int flags) {
        out.writeParcelable(this.superState, flags);
    }
}
