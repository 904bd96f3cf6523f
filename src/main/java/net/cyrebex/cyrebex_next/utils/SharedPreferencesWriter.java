/*
 * Reads and writes values in one private SharedPreferences file. Every method looks the file up by
 * the same name, so no instance state is needed. On Android the lookup returns the same cached
 * object for a given name.
 */
package net.cyrebex.cyrebex_next.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesWriter {

    private static final String GLOBAL_PREFERENCES_FILE = "net.cyrebex.GLOBAL_PREFERENCES";

    public static String readStringFromGlobalPreferences(Context context, String key, String defaultValue) {
        // MODE_PRIVATE keeps the file readable only by this application.
        SharedPreferences sharedPreferences = context.getSharedPreferences(GLOBAL_PREFERENCES_FILE, Context.MODE_PRIVATE);

        // Returns defaultValue when the key is absent; a value stored under the key with another
        // type makes getString throw ClassCastException.
        return sharedPreferences.getString(key, defaultValue);
    }

    public static int readIntFromGlobalPreferences(Context context, String key, int defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GLOBAL_PREFERENCES_FILE, Context.MODE_PRIVATE);

        return sharedPreferences.getInt(key, defaultValue);
    }

    public static void writeStringIntoGlobalPreferences(Context context, String key, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(GLOBAL_PREFERENCES_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit writes to disk synchronously on the calling thread before returning, unlike
        // apply.
        editor.commit();
    }
}
