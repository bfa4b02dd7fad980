/*
 * Static getters and setters over the app's default SharedPreferences. Each call looks the store
 * up again through the application context, so any Context works and none is retained. Getters
 * without a default return null, false or 0 for a missing key; the OrDefault variants take the
 * fallback from the caller. Writes use apply, so a read made right after a write sees the new
 * value while the disk write finishes in the background.
 */
package cn.renvorix.library.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 本地键值缓存，存放在应用的默认SharedPreferences中
 */
public class PrefsCache {

    private static SharedPreferences prefs(Context context) {
        // Resolving through the application context means an Activity and the Application read the
        // same store.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * A key never stored reads as null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getStringOrDefault(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    /**
     * A key never stored reads as false.
     */
    public static boolean getBoolean(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static Boolean getBooleanOrDefault(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    /**
     * A key never stored reads as 0.
     */
    public static Integer getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static Integer getIntOrDefault(Context context, String key, Integer defaultValue) {
        SharedPreferences sp = prefs(context);
        // Checking contains first means a stored 0 comes back as 0, and a missing key returns
        // defaultValue unchanged, even null. For example, if "n" is absent and the default is
        // null, the result is null.
        return sp.contains(key) ? Integer.valueOf(sp.getInt(key, 0)) : defaultValue;
    }

    /**
     * A key never stored reads as 0.
     */
    public static long getLong(Context context, String key) {
        return prefs(context).getLong(key, 0L);
    }

    public static Long getLongOrDefault(Context context, String key, long defaultValue) {
        return prefs(context).getLong(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply returns no status and persists asynchronously; the in-memory value changes before
        // it returns.
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // After removal, every getter returns its default for this key.
        prefs(context).edit().remove(key).apply();
    }
}
