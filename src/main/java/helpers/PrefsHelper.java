/*
 * Opens the named SharedPreferences file in the given mode on every call. Writes go through apply:
 * memory updates at once, the disk write follows in the background, and no failure is reported;
 * getInt gives defaultValue for a missing key.
 */
package helpers;

import android.content.Context;

/** Reads and writes one value in the shared preferences file fileName. */
public class PrefsHelper {
    public static void putInt(String key, int value, String fileName, int mode, Context context) {
        context.getSharedPreferences(fileName, mode).edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue, String fileName, int mode, Context context) {
        return context.getSharedPreferences(fileName, mode).getInt(key, defaultValue);
    }

    public static void putString(String key, String value, String fileName, int mode, Context context) {
        context.getSharedPreferences(fileName, mode).edit().putString(key, value).apply();
    }
}
