package com.fensavik.app.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags kept in the app's shared preferences, keyed by name (e.g. a permission).
 */
public class PrefManager {

    private static final String PREF_NAME = "app_prefs";
    private final SharedPreferences preferences;

    public PrefManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public boolean getPermissionStatus(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setPermissionStatus(String key, boolean status) {
        preferences.edit().putBoolean(key, status).apply();
    }
}
