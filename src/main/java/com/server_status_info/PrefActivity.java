/*
 * Settings screen built from R.xml.preferences. It keeps the default SharedPreferences and one
 * Editor, both made in onCreate, and hands them through the static getters to the click listeners
 * of Select all, Deselect all and Reset settings.
 */
package com.server_status_info;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import unnamed.DelegatingPreferenceActivity;
import unnamed.DeselectAllClickListener;
import unnamed.ResetSettingsClickListener;
import unnamed.SelectAllClickListener;

/**
 * The settings screen: the display options, and Select all, Deselect all and Reset settings.
 */
public class PrefActivity extends DelegatingPreferenceActivity {
    private SharedPreferences sharedPrefs;
    private SharedPreferences.Editor editor;

    public static SharedPreferences getSharedPrefs(PrefActivity activity) {
        return activity.sharedPrefs;
    }

    public static SharedPreferences.Editor getEditor(PrefActivity activity) {
        return activity.editor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The XML must be loaded first: findPreference looks keys up in it and gives null for a
        // missing one.
        addPreferencesFromResource(R.xml.preferences);
        sharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // One Editor is shared by all three listeners; its changes take effect only when committed
        // or applied.
        editor = sharedPrefs.edit();
        findPreference("selectAll").setOnPreferenceClickListener(new SelectAllClickListener(this));
        findPreference("deselectAll").setOnPreferenceClickListener(new DeselectAllClickListener(this));
        findPreference("resetSettings").setOnPreferenceClickListener(new ResetSettingsClickListener(this));
    }
}
