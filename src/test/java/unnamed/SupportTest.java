/*
 * Checks three helpers. BundleCompat must return the very binder put in a Bundle. The fragment
 * view finder must work only once the fragment has a view. Fragment.SavedState must survive a
 * Parcel round trip through its CREATOR.
 */
package unnamed;

import static org.junit.Assert.*;

import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupportTest {
    @Test
    public void bundleCompatGivesTheHeldBinder() {
        Binder binder = new Binder();
        Bundle bundle = new Bundle();
        bundle.putBinder("b", binder);
        assertSame(binder, BundleCompat.getBinder(bundle, "b"));
    }

    @Test
    public void fragmentViewIsFoundAndShown() {
        Fragment fragment = new Fragment();
        FragmentViewFinder finder = new FragmentViewFinder(fragment);
        // With no view, the finder reports none and a lookup throws IllegalStateException.
        assertFalse(finder.onHasView());
        try {
            finder.onFindViewById(7);
            fail();
        } catch (IllegalStateException expected) {
        }
        // Run without a view, it must do nothing and not throw.
        new FragmentRunnable(fragment).run();
        FrameLayout root = new FrameLayout(RuntimeEnvironment.getApplication());
        View child = new View(root.getContext());
        child.setId(7);
        root.addView(child);
        // The root starts invisible so the second run can be seen to show it.
        root.setVisibility(View.INVISIBLE);
        fragment.view = root;
        assertSame(child, finder.onFindViewById(7));
        new FragmentRunnable(fragment).run();
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void savedStateComesBackThroughItsCreator() {
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        parcel.setDataPosition(0);
        Fragment.SavedState state = new Fragment.SavedState(parcel, null);
        parcel = Parcel.obtain();
        parcel.writeParcelable(state, 0);
        parcel.setDataPosition(0);
        // readParcelable rebuilds the state through CREATOR.
        Fragment.SavedState restored = parcel.readParcelable(getClass().getClassLoader());
        parcel = Parcel.obtain();
        restored.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The Bundle written by the restored state still holds "k".
        assertEquals("v", parcel.readBundle().getString("k"));
        assertEquals(3, Fragment.SavedState.CREATOR.newArray(3).length);
    }
}
