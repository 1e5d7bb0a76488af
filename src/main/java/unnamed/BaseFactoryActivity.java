package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

/**
 * Installs itself as the layout inflater factory on API levels below 11
 * and restricts request codes to the lower 16 bits.
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public abstract class BaseFactoryActivity extends BaseActivity {
  boolean factoryEnabled;

  /**
   * Only codes 0..0xFFFF pass. For example, 0x10000 throws, and so does -2, whose upper bits are
   * set.
   */
  static void checkRequestCode(int requestCode) {
    if ((requestCode&0xffff0000) != 0) {
      throw new IllegalArgumentException("Can only use lower 16 bits for requestCode");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // An inflater accepts only one factory, so an existing one is kept.
    if(Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
      if(getLayoutInflater().getFactory() == null) {
        getLayoutInflater().setFactory(this);
      }
    }
    // The factory is set before super.onCreate, so views inflated during creation already go
    // through it.
    super.onCreate(savedInstanceState);
  }

  public abstract View onCreateFactoryView(View parent, String name, Context context, AttributeSet attrs);

  @Override
  public View onCreateView(String name, Context context, AttributeSet attrs) {
    // Try our factory first, fall back to the superclass
    View result = onCreateFactoryView(null, name, context, attrs);
    if (result == null) {
      result = super.onCreateView(name, context, attrs);
    }
    return result;
  }

  @Override
  public void startIntentSenderForResult(IntentSender intent, int requestCode, Intent fillInIntent,
                                         int flagsMask, int flagsValues, int extraFlags) throws IntentSender.SendIntentException {
    // The 16-bit check is skipped while factoryEnabled is true.
    if(!factoryEnabled) {
      // -1 is allowed; any other value must fit in the lower 16 bits
      if(requestCode != -1) {
        checkRequestCode(requestCode);
      }
    }
    super.startIntentSenderForResult(intent, requestCode, fillInIntent, flagsMask, flagsValues, extraFlags);
  }
}
