package unnamed;

import android.support.v4.app.Fragment;

/**
 * Holds a fragment until it is run, then starts its postponed enter transition.
 */
public class FragmentRunnable implements Runnable {
    final Fragment fragment;
    
    public FragmentRunnable(Fragment fragmentArg) {
        fragment = fragmentArg;
    }

    public void run() {
        Fragment.startPostponedEnterTransition(fragment);
    }
}
