/*
 * Reads the language saved under PREFS_OS_LANGUAGE in the given preferences file, falling back to
 * "en" when no value is stored.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.OSSharedPreferences;

public class PrefsLanguageProvider implements LanguageProvider {

    private final OSSharedPreferences prefs;

    public PrefsLanguageProvider(OSSharedPreferences prefs) {
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public String getLanguage() {
        return prefs.getString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", "en");
    }

}
