package app.language;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * The device's language, used when no language is stored.
 */
public class DefaultLanguageProvider implements LanguageProvider {

    @NonNull
    @Override
    public String getLanguage() {
        String language = Locale.getDefault().getLanguage();
        return language.isEmpty() ? "en" : language;
    }

}
