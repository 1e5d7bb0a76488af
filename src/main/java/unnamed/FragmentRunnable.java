package unnamed;

import android.support.v4.app.Fragment;

/**
 * Holds a fragment until it is run, then calls Fragment.b on it.
 */
public class FragmentRunnable implements Runnable {
    final Fragment fragment;
    
    public FragmentRunnable(Fragment fragmentArg) {
        fragment = fragmentArg;
    }

    public void run() {
        Fragment.b(fragment);
    }
}
