/*
 * Wraps one app-private SharedPreferences file with typed getters and single-key putters. Each put
 * opens its own editor and applies it, so the value is visible to the next get at once while the
 * disk write happens in the background.
 */
package com.garvinex.suite.utils.preferences;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One named SharedPreferences file; every put is written at once.
 */
public class PreferenceHelper {

    private final SharedPreferences prefs;

    private PreferenceHelper(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static PreferenceHelper newInstance(Context context, String name) {
        return new PreferenceHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public int getInt(String key, int defValue) {
        // The getters return defValue for a missing key and throw ClassCastException if the key
        // holds a value of another type.
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
