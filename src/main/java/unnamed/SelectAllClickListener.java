/*
 * Preference click handler that turns on every listed needX display setting at once. It writes
 * true for each key into one editor from PrefActivity, applies the batch, closes the settings
 * activity and shows a confirmation toast. Any needX key not in the list keeps whatever value it
 * had.
 */
package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.server_status_info.PrefActivity;
import com.server_status_info.R;

public class SelectAllClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings activity whose preferences are edited and which is closed after the click.
     */
    final PrefActivity activity;
    
    public SelectAllClickListener(PrefActivity activityArg) {
        activity = activityArg;
    }
    
    public boolean onPreferenceClick(Preference preference) {
        // The puts are batched on one editor and land together on apply; apply updates the
        // in-memory preferences immediately and writes to disk in the background, so later reads
        // in this process already see true.
        PrefActivity.getEditor(activity).
            putBoolean("needPlayerIndex", true).
            putBoolean("needPlayerName", true).
            putBoolean("needPlayerScore", true).
            putBoolean("needPlayerDuration", true).
            putBoolean("needPlayerDeaths", true).
            putBoolean("needPlayerMoney", true).
            putBoolean("needPlayerPing", true).
            putBoolean("needPlayerPackets", true).
            putBoolean("needPlayersInList", true).
            putBoolean("needChallengePing", true).
            putBoolean("needPing", true).
            putBoolean("needObsolete", true).
            putBoolean("needProtocol", true).
            putBoolean("needName", true).
            putBoolean("needMap", true).
            putBoolean("needMapImage", true).
            putBoolean("needFolder", true).
            putBoolean("needFolder", true).
            putBoolean("needGame", true).
            putBoolean("needId", true).
            putBoolean("needPlayers", true).
            putBoolean("needMaxPlayers", true).
            putBoolean("needBots", true).
            putBoolean("needServerType", true).
            putBoolean("needEnvironment", true).
            putBoolean("needVisibility", true).
            putBoolean("needVac", true).
            putBoolean("needTheShipMode", true).
            putBoolean("needTheShipWitnesses", true).
            putBoolean("needTheShipDuration", true).
            putBoolean("needVersion", true).
            putBoolean("needEdfPort", true).
            putBoolean("needEdfSteamId", true).
            putBoolean("needEdfPort", true).
            putBoolean("needEdfName", true).
            putBoolean("needEdfKeywords", true).
            putBoolean("needEdfGameId", true).
            putBoolean("needAddress", true).
            putBoolean("needMod", true).
            putBoolean("needModLink", true).
            putBoolean("needModDownloadLink", true).
            putBoolean("needModVersion", true).
            putBoolean("needModSize", true).
            putBoolean("needModType", true).
            putBoolean("needModDll", true).
            putBoolean("needPlayerDeaths", true).
            putBoolean("needPlayerMoney", true).
            apply();
        // finish only requests the close; the method goes on, so the toast below still uses the
        // activity as its context.
        activity.finish();
        Toast.makeText(
            activity,
            activity.getString(R.string.pref_select_all_toast),
            Toast.LENGTH_SHORT).show();
        // Returning true marks the click as handled.
        return true;
    }
}
