/*
 * Holds a fragment's view and its saved state. startPostponedEnterTransition makes the view
 * visible again, and SavedState carries a Bundle through a Parcel. writeToParcel writes the Bundle
 * with writeBundle and the constructor reads it back with readBundle, so the two must change
 * together or parcels stop round-tripping.
 */
package android.support.v4.app;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import unnamed.SavedStateCreator;

/**
 * The project's own fragment, with only the members that its files use.
 */
public class Fragment {
    /** Marks a value left at its default. */
    public static final Object USE_DEFAULT_TRANSITION = new Object();

    /** The fragment's view, null until it has one. */
    public View view;

    /**
     * Starts the postponed enter transition: the view, held invisible while postponed, is shown.
     */
    public static void startPostponedEnterTransition(Fragment fragment) {
        // With no view yet the call does nothing instead of failing.
        if (fragment.view != null) {
            fragment.view.setVisibility(View.VISIBLE);
        }
    }

    public static class SavedState implements Parcelable {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        final Bundle state;

        public SavedState(Parcel in, ClassLoader loader) {
            state = in.readBundle(loader);
        }

        public int describeContents() {
            return 0;
        }

        public void writeToParcel(Parcel dest, int flags) {
            dest.writeBundle(state);
        }
    }
}
