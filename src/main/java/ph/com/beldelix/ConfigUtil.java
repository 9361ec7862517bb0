package ph.com.beldelix;

import android.content.SharedPreferences;

/**
 * The app's preference store. mPref is the default preferences file and mSystemNoticePref the
 * "systemNotice" file; both are assigned by KmApplication before anything reads them. The forms
 * without a SharedPreferences argument use mPref.
 */
public class ConfigUtil {
    public static SharedPreferences mPref;
    public static SharedPreferences mSystemNoticePref;

    public static String getString(String key) {
        return getString(mPref, key, "");
    }

    public static String getString(String key, String defValue) {
        return getString(mPref, key, defValue);
    }

    public static String getString(SharedPreferences pref, String key, String defValue) {
        return pref.getString(key, defValue);
    }

    public static void saveString(String key, String value) {
        saveString(mPref, key, value);
    }

    public static void saveString(SharedPreferences pref, String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(mPref, key, false);
    }

    public static boolean getBoolean(SharedPreferences pref, String key) {
        return getBoolean(pref, key, false);
    }

    public static boolean getBoolean(SharedPreferences pref, String key, boolean defValue) {
        return pref.getBoolean(key, defValue);
    }

    public static void saveBoolean(String key, boolean value) {
        saveBoolean(mPref, key, value);
    }

    public static void saveBoolean(SharedPreferences pref, String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key) {
        return getInt(mPref, key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getInt(mPref, key, defValue);
    }

    public static int getInt(SharedPreferences pref, String key, int defValue) {
        return pref.getInt(key, defValue);
    }

    public static int getInteger(SharedPreferences pref, String key, int defValue) {
        return getInt(pref, key, defValue);
    }

    public static void saveInt(String key, int value) {
        saveInt(mPref, key, value);
    }

    public static void saveInt(SharedPreferences pref, String key, int value) {
        pref.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getLong(mPref, key, defValue);
    }

    public static long getLong(SharedPreferences pref, String key, long defValue) {
        return pref.getLong(key, defValue);
    }

    public static void saveLong(String key, long value) {
        saveLong(mPref, key, value);
    }

    public static void saveLong(SharedPreferences pref, String key, long value) {
        pref.edit().putLong(key, value).apply();
    }
}
