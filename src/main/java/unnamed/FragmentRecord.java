/*
 * Plain data record for one fragment's state. Public fields are read and written directly by
 * callers, while the private ones, mostly transition objects, can only be read, through static
 * getters that take the record as an argument.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * retainFlag and hiddenFlag are Boolean, so null means not set, and callers must check before
 * unboxing. initialState, returnTransition and reenterTransition start as
 * Fragment.USE_DEFAULT_TRANSITION, the other objects as null.
 */
public class FragmentRecord {
    public int nextAnim;
    public int exitAnim;
    public int backStackNesting;
    public View view;
    public int index;
    public boolean retainInstance;
    private Object savedInstance = null;
    private Boolean retainFlag;
    private Boolean hiddenFlag;
    public boolean hidden;
    public FragmentStateHolder manager;
    /**
     * Starts as the fragment sentinel rather than null, so getInitialState yields
     * Fragment.USE_DEFAULT_TRANSITION until the field holds something else; the same holds for the
     * return and reenter transitions.
     */
    private Object initialState = Fragment.USE_DEFAULT_TRANSITION;
    private Object resultValue = null;
    private Object returnTransition = Fragment.USE_DEFAULT_TRANSITION;
    private Object exitTransition = null;
    private Object reenterTransition = Fragment.USE_DEFAULT_TRANSITION;

    /**
     * Both managers start null, so code reading them must handle a record with no child or parent
     * manager.
     */
    public FragmentHandler childManager = null;
    public FragmentHandler parentManager = null;
    
    /**
     * Each static getter takes the record explicitly and hands back the stored reference as it is,
     * without copying or unboxing.
     */
    public static Boolean getHiddenFlag(FragmentRecord record) {
        return record.hiddenFlag;
    }
    
    public static Object getSavedInstance(FragmentRecord record) {
        return record.savedInstance;
    }
    
    public static Boolean getRetainFlag(FragmentRecord record) {
        return record.retainFlag;
    }
    
    public static Object getInitialState(FragmentRecord record) {
        return record.initialState;
    }
    
    public static Object getResultValue(FragmentRecord record) {
        return record.resultValue;
    }

    public static Object getReturnTransition(FragmentRecord record) {
        return record.returnTransition;
    }

    public static Object getExitTransition(FragmentRecord record) {
        return record.exitTransition;
    }

    public static Object getReenterTransition(FragmentRecord record) {
        return record.reenterTransition;
    }
}
