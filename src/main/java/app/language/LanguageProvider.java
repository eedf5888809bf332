/*
 * Common interface for sources of the current language, which must not return null.
 */
package app.language;

import androidx.annotation.NonNull;

public interface LanguageProvider {
    
    @NonNull
    String getLanguage();
    
}
