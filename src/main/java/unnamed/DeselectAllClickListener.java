/*
 * Preference click handler that turns off every listed needX display setting at once. It writes
 * false for each key into one editor from PrefActivity, applies the batch, closes the settings
 * activity and shows a confirmation toast. Any needX key not in the list keeps whatever value it
 * had.
 */
package unnamed;

import android.preference.Preference;
import android.widget.Toast;

import com.server_status_info.PrefActivity;
import com.server_status_info.R;

public class DeselectAllClickListener implements Preference.OnPreferenceClickListener {
    /**
     * The settings activity whose preferences are edited and which is closed after the click.
     */
    final PrefActivity activity;
    
    public DeselectAllClickListener(PrefActivity activityArg) {
        activity = activityArg;
    }
    
    public boolean onPreferenceClick(Preference preference) {
        // All puts sit on one editor and take effect together when apply runs; apply updates the
        // in-memory preferences at once and writes to disk in the background, so later reads in
        // this process see false before the write finishes.
        PrefActivity.getEditor(activity).
            putBoolean("needPlayerIndex", false).
            putBoolean("needPlayerName", false).
            putBoolean("needPlayerScore", false).
            putBoolean("needPlayerDuration", false).
            putBoolean("needPlayerDeaths", false).
            putBoolean("needPlayerMoney", false).
            putBoolean("needPlayerPing", false).
            putBoolean("needPlayerPackets", false).
            putBoolean("needPlayersInList", false).
            putBoolean("needChallengePing", false).
            putBoolean("needPing", false).
            putBoolean("needObsolete", false).
            putBoolean("needProtocol", false).
            putBoolean("needName", false).
            putBoolean("needMap", false).
            putBoolean("needMapImage", false).
            putBoolean("needFolder", false).
            putBoolean("needFolder", false).
            putBoolean("needGame", false).
            putBoolean("needId", false).
            putBoolean("needPlayers", false).
            putBoolean("needMaxPlayers", false).
            putBoolean("needBots", false).
            putBoolean("needServerType", false).
            putBoolean("needEnvironment", false).
            putBoolean("needVisibility", false).
            putBoolean("needVac", false).
            putBoolean("needTheShipMode", false).
            putBoolean("needTheShipWitnesses", false).
            putBoolean("needTheShipDuration", false).
            putBoolean("needVersion", false).
            putBoolean("needEdfPort", false).
            putBoolean("needEdfSteamId", false).
            putBoolean("needEdfPort", false).
            putBoolean("needEdfName", false).
            putBoolean("needEdfKeywords", false).
            putBoolean("needEdfGameId", false).
            putBoolean("needAddress", false).
            putBoolean("needMod", false).
            putBoolean("needModLink", false).
            putBoolean("needModDownloadLink", false).
            putBoolean("needModVersion", false).
            putBoolean("needModSize", false).
            putBoolean("needModType", false).
            putBoolean("needModDll", false).
            putBoolean("needPlayerDeaths", false).
            putBoolean("needPlayerMoney", false).
            apply();
        // finish only requests the close and the method keeps running, so the toast below can
        // still use the activity as its context.
        activity.finish();
        Toast.makeText(
            activity,
            activity.getString(R.string.pref_deselect_all_toast),
            Toast.LENGTH_SHORT).show();
        // Returning true marks the click as handled.
        return true;
    }
}
