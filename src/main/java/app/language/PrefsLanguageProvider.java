package app.language;

import androidx.annotation.NonNull;

import com.onesignal.h2_2;

/**
 * Reads the language from the preferences on every call, so stored changes are seen without
 * caching.
 */
public class PrefsLanguageProvider implements LanguageProvider {

    private final h2_2 prefs;

    public PrefsLanguageProvider(h2_2 prefs) {
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public String getLanguage() {
        // Falls back to "en", which keeps the @NonNull contract.
        return prefs.d(prefs.i(), "PREFS_OS_LANGUAGE", "en");
    }

}
