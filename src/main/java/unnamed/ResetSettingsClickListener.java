/*
 * Preference click handler that wipes all stored settings except the "saveServer" flag, then
 * closes the settings activity and shows a toast.
 */
package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.server_status_info.PrefActivity;
import com.server_status_info.R;

public class ResetSettingsClickListener implements Preference.OnPreferenceClickListener {
    final PrefActivity activity;
    
    public ResetSettingsClickListener(PrefActivity activityArg) {
        activity = activityArg;
    }
    
    public boolean onPreferenceClick(Preference preference) {
        // Keep the "saveServer" value across the reset.
        boolean saveServerValue =
            PrefActivity.getSharedPrefs(activity).getBoolean("saveServer", false);
        // The clear is applied first and saveServer is written back in a second edit; since apply
        // updates memory at once, the restored value is not wiped by the clear, and an absent key
        // comes back as false.
        PrefActivity.getEditor(activity).
            clear().
            apply();
        PrefActivity.getEditor(activity).
            putBoolean("saveServer", saveServerValue).
            apply();
        activity.finish();
        Toast.makeText(
            activity,
            activity.getString(R.string.pref_reset_settings_toast),
            Toast.LENGTH_SHORT).show();
        return true;
    }
}
