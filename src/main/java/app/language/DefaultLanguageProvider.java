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
        return Locale.getDefault().getLanguage();
    }

}
