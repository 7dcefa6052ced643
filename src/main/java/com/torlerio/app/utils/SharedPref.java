/*
 * Keeps one static SharedPreferences handle, opened in private mode under a file named after the
 * package. Until init runs, the field is null, so read and write throw NullPointerException.
 */
package com.torlerio.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static access to the app's SharedPreferences; init must be called before read or write.
 */
public class SharedPref {
    private static SharedPreferences sharedPreferences;

    private SharedPref() {
    }

    public static void init(Context context) {
        // Calling this again only replaces the handle with one for the same file.
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static int read(String key, int defValue) {
        return sharedPreferences.getInt(key, defValue);
    }

    public static boolean read(String key, boolean defValue) {
        return sharedPreferences.getBoolean(key, defValue);
    }

    public static void write(String key, int value) {
        // apply updates the in-memory values at once and writes to disk later, so a read right
        // after this call already sees the new value.
        sharedPreferences.edit().putInt(key, value).apply();
    }

    public static void write(String key, boolean value) {
        sharedPreferences.edit().putBoolean(key, value).apply();
    }
}
