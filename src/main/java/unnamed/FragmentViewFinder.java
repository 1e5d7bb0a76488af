package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

    public class FragmentViewFinder extends FragmentContainer {
        final Fragment fragment;

        public FragmentViewFinder(Fragment fragmentArg) {
            fragment = fragmentArg;
        }

        @Override
        public View onFindViewById(int id) {
            // Looking up a view before the fragment has one throws IllegalStateException rather than
            // returning null, so callers should check onHasView first.
            if (fragment.view == null) {
                throw new IllegalStateException("Fragment does not have a view");
            }
            return fragment.view.findViewById(id);
        }

        @Override
        public boolean onHasView() {
            return (fragment.view != null);
        }
    }
