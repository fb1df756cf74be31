/*
 * Reads and writes string, boolean and int values in one private SharedPreferences file named
 * "watch_info". Every call looks the file up again through the given Context.
 */
package com.example.watch.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
    private static final String FILE_NAME = "watch_info";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setValue(Context context, String key, String value) {
        // apply() writes to disk in the background, so a read straight afterwards still sees the
        // new value in memory.
        sp(context).edit().putString(key, value).apply();
    }

    public static void setValue(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String key) {
        // A missing key reads as an empty string rather than null.
        return sp(context).getString(key, "");
    }

    public static int getIntValue(Context context, String key) {
        // A missing key reads as 0, the same as a stored 0.
        return sp(context).getInt(key, 0);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }
}
