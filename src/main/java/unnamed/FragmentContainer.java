/*
 * Abstract hooks: find a view by id, and report whether one exists.
 */
package unnamed;

import android.view.View;

public abstract class FragmentContainer {
    public abstract View onFindViewById(int id);

    public abstract boolean onHasView();
}
