/*
 * Static helpers over one private SharedPreferences file used by the whole app, for reading and
 * writing string and boolean values.
 */
package cn.rennerix.recycing.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置存取
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "rennerix_user";

    private static SharedPreferences getPreferences(Context context) {
        // Looked up on every call. MODE_PRIVATE limits the file to this app.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return getPreferences(context).getString(key, defaultValue);
    }

    public static String getString(Context context, String key) {
        // Returns null, not "", when the key is absent.
        return getString(context, key, null);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background, but reads see the new value in memory right
        // away.
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
