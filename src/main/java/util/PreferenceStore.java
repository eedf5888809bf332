/*
 * Wraps one private preferences file, "app_preferences". Writes go through apply, so they return
 * at once while reads already see the new value. Missing keys read as null for strings and false
 * for booleans.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's preferences file (player preferences, keys in GenreList). */
public class PreferenceStore {
    private final SharedPreferences prefs;

    public PreferenceStore(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return prefs.getString(key, null);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }
}
