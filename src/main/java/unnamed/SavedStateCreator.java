/*
 * Parcelable creator that rebuilds Fragment.SavedState objects from a parcel; the untyped Creator
 * methods forward to typed helpers.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;

public final class SavedStateCreator implements Parcelable.Creator {
    public Fragment.SavedState createSavedState(Parcel parcel) {
        return new Fragment.SavedState(parcel, null);
    }

    public Fragment.SavedState[] newSavedStateArray(int newSize) {
        return new Fragment.SavedState[newSize];
    }

    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    public Object[] newArray(int size) {
        // Returns a real SavedState array, so callers may cast the Object[] to
        // Fragment.SavedState[].
        return newSavedStateArray(size);
    }
}
