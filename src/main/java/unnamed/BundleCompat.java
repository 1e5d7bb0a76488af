package unnamed;

import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Holds static helpers only.
 */
public final class BundleCompat {
  /**
   * Returns the value associated with the given key, or null if
   * no mapping of the desired type exists for the given key or a null
   * value is explicitly associated with the key.
   *
   * @param bundle The bundle.
   * @param key The key.
   * @return The IBinder value, or null if the key is not valid,
   *         or if a null value is explicitly associated with the key.
   */
  public static IBinder getBinder(Bundle bundle, String key) {
    // Bundle.getBinder is public from API 18 on. Older platforms go through BundleCompatBase, so
    // this class never calls the newer method there.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      return BundleCompatJellybeanMR2.getBinder(bundle, key);
    } else {
      return BundleCompatBase.getBinder(bundle, key);
    }
  }
}
