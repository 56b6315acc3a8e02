/*
 * Typed get/put wrappers over the app's default SharedPreferences, reached through the application
 * context from BaseAppLike. Every put uses commit, so the write finishes on the calling thread
 * before the method returns.
 */
package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;

public class PreferencesUtils {

    public static String getString(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static float getFloat(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putString(String key, String value) {
        // commit writes synchronously and its boolean result is ignored; a value written here can
        // be read back at once.
        getPrefs().edit().putString(key, value).commit();
    }

    public static void putInt(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static void putFloat(String key, float value) {
        getPrefs().edit().putFloat(key, value).commit();
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    /**
     * Looked up on every call rather than cached; the default preferences file is shared by every
     * key in the app.
     */
    private static SharedPreferences getPrefs() {
        Context context = BaseAppLike.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
