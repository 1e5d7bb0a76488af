package unnamed;

import android.app.Activity;

/**
 * Parent of BaseFactoryActivity; everything it needs is Activity's.
 */
public abstract class BaseActivity extends Activity {
}
