/*
 * Static wrapper around the app's default SharedPreferences and one shared Editor. init must run
 * before any other method, since every method dereferences fields that stay null until then. Reads
 * go straight to the preferences. putValue and clear only stage changes on the shared editor,
 * which become stored and visible once save or remove commits it.
 */
package com.lorsator.Constants;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class SharedPreferenceUtil {
    private static SharedPreferences preferences;
    private static SharedPreferences.Editor editor;

    /**
     * Method to clear the shared preferences.
     */
    public static void clear() {
        // Staged only; on the next commit the clear is applied before any puts staged on the same
        // editor.
        editor.clear();
    }

    public static boolean contains(String key) {
        return preferences.contains(key);
    }

    public static Map<String, ?> getAll() {
        return preferences.getAll();
    }

    /**
     * Like the other typed getters, this throws ClassCastException if the key holds a value of a
     * different type.
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static float getFloat(String key, float defaultValue) {
        return preferences.getFloat(key, defaultValue);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Initiates the preferences.
     * @param context Context used to obtain the preferences.
     */
    public static void init(Context context) {
        // Only the first call sets the fields; later calls, with any context, keep the existing
        // instances.
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(context);
            editor = preferences.edit();
        }
    }

    public static void putValue(String key, String value) {
        editor.putString(key, value);
    }

    /**
     * Deletes the passed key.
     * @param key Key to be deleted.
     */
    public static void remove(String key) {
        // Commits immediately, which also writes every other change already staged on the shared
        // editor.
        editor.remove(key);
        editor.commit();
    }

    public static void save() {
        editor.commit();
    }

    public static void putValue(String key, int value) {
        editor.putInt(key, value);
    }

    public static void putValue(String key, long value) {
        editor.putLong(key, value);
    }

    public static void putValue(String key, boolean value) {
        editor.putBoolean(key, value);
    }

    public static void putValue(String key, float value) {
        editor.putFloat(key, value);
    }
}
