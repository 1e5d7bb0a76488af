/*
 * Any failure of the reflective lookup or call, including the method being absent, yields null
 * instead of an exception.
 */
package unnamed;

import android.os.Bundle;
import android.os.IBinder;

/**
 * Reached only from BundleCompat below API 18, where Bundle's binder getter is hidden as
 * getIBinder, so it is called by reflection.
 */
class BundleCompatBase {
  public static IBinder getBinder(Bundle bundle, String key) {
    try {
      return (IBinder) Bundle.class.getMethod("getIBinder", String.class).invoke(bundle, key);
    } catch (Exception e) {
      return null;
    }
  }
}
