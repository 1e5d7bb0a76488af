/*
 * Reads a binder directly from the bundle through the Bundle.getBinder call of API 18.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
class BundleCompatJellybeanMR2 {
  public static IBinder getBinder(Bundle bundle, String key) {
    return bundle.getBinder(key);
  }
}
