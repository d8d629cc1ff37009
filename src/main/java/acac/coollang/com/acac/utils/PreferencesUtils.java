/*
 * Reads and writes integer settings in one private preferences file. Each call looks the file up
 * again from the given context, so any context of the app reaches the same values.
 */
package acac.coollang.com.acac.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The training screen's settings (group size, mode, range), kept in the app's preferences.
 */
public class PreferencesUtils {

    private static final String NAME = "acac_preferences";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        // apply writes to disk in the background, while a following getInt already sees the new
        // value.
        preferences(context).edit().putInt(key, value).apply();
    }
}
