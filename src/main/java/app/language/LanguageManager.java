/*
 * Decides once, at construction, where the language comes from: the stored OS language preference
 * if a value is saved, otherwise a default provider. The constructor also sets the shared
 * instance, so getInstance returns null until one is built.
 */
package app.language;

import androidx.annotation.NonNull;

import com.onesignal.OSSharedPreferences;

public class LanguageManager {

    private static LanguageManager instance;
    private LanguageProvider provider;

    public LanguageManager(OSSharedPreferences preferences) {
        instance = this;
        if (preferences.getString(preferences.getPreferencesName(), "PREFS_OS_LANGUAGE", null) != null) {
            provider = new PrefsLanguageProvider(preferences);
        } else {
            provider = new DefaultLanguageProvider();
        }
    }

    public static LanguageManager getInstance() {
        return instance;
    }

    @NonNull
    public String getLanguage() {
        return provider.getLanguage();
    }
    
}
