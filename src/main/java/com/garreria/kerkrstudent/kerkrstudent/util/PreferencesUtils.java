package com.garreria.kerkrstudent.kerkrstudent.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.garreria.kerkrstudent.kerkrstudent.BaseAppLike;

public class PreferencesUtils {

    public static String getString2(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    public static int getInt2(String key, int defValue) {
        return getPrefs().getInt(key, defValue);
    }

    public static float getFloat2(String key, float defValue) {
        return getPrefs().getFloat(key, defValue);
    }

    public static boolean getBoolean2(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putString2(String key, String value) {
        getPrefs().edit().putString(key, value).commit();
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).commit();
    }

    public static void putFloat2(String key, float value) {
        getPrefs().edit().putFloat(key, value).commit();
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).commit();
    }

    private static SharedPreferences getPrefs() {
        Context context = BaseAppLike.getAppContext();
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
