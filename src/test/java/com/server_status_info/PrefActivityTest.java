/*
 * Checks the settings screen: the toolbar, the number of display options, and the three buttons.
 * Each button's listener is called directly on a fresh screen, and its effect on the default
 * shared preferences and its toast are checked. JUnit builds a new instance per test, so each test
 * gets its own activity.
 */
package com.server_status_info;

import static org.junit.Assert.*;

import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v7.widget.Toolbar;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PrefActivityTest {
    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    PrefActivity activity = Robolectric.setupActivity(PrefActivity.class);

    List<String> needKeys() {
        PreferenceScreen screen = activity.getPreferenceScreen();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            // Only the screen's direct children are scanned, so the count of 43 assumes the
            // options aren't nested in categories.
            if (screen.getPreference(i).getKey().startsWith("need")) {
                keys.add(screen.getPreference(i).getKey());
            }
        }
        return keys;
    }

    void click(String key) {
        // A fresh screen for each click lets isFinishing show that this click, not an earlier one,
        // finished it.
        PrefActivity screen = Robolectric.setupActivity(PrefActivity.class);
        Preference preference = screen.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void screenShowsAppCompatBarAndOptions() {
        Toolbar bar = activity.findViewById(android.support.v7.appcompat.R.id.action_bar);
        assertTrue(bar.isShown());
        assertEquals("Server status", bar.getTitle());
        assertEquals(43, needKeys().size());
    }

    @Test
    public void selectAllAndDeselectAllSetEveryOption() {
        click("deselectAll");
        for (String key : needKeys()) {
            // With default true, an absent key would fail, so each option must be stored as false.
            assertFalse(key, prefs.getBoolean(key, true));
        }
        assertEquals("All display options deselected", ShadowToast.getTextOfLatestToast());
        click("selectAll");
        for (String key : needKeys()) {
            // With default false, each option must be stored as true.
            assertTrue(key, prefs.getBoolean(key, false));
        }
        assertEquals("All display options selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetClearsOptionsButKeepsSaveServer() {
        prefs.edit().putBoolean("needMap", false).putBoolean("saveServer", true).commit();
        click("resetSettings");
        // Reset removes the option keys instead of writing them back, yet saveServer survives.
        assertFalse(prefs.contains("needMap"));
        assertTrue(prefs.getBoolean("saveServer", false));
        assertEquals("Settings reset", ShadowToast.getTextOfLatestToast());
    }
}
