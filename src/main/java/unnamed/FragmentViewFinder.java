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
            // Looking up a view before a_8 is set throws IllegalStateException rather than
            // returning null, so callers should check onHasView first.
            if (fragment.a_8 == null) {
                throw new IllegalStateException("Fragment does not have a view");
            }
            return fragment.a_8.findViewById(id);
        }

        @Override
        public boolean onHasView() {
            return (fragment.a_8 != null);
        }
    }
