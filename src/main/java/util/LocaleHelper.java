/*
 * Builds a Locale from the language code LanguageManager answers, makes it the JVM default, and
 * writes it into the context's resource configuration, so strings resolved through that context
 * afterwards use that language.
 */
package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.onesignal.OSSharedPreferencesWrapper;

import java.util.Locale;

import app.language.LanguageManager;

public class LocaleHelper {

    /** Puts the app's language (the stored one, else the device's) on the context's resources. */
    public static void applyLocale(Context context) {
        Locale locale = new Locale(new LanguageManager(new OSSharedPreferencesWrapper(context)).getLanguage());
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
