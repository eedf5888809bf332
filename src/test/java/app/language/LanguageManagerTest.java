/*
 * Checks that LanguageManager answers the device's default language until a language is saved in
 * the shared preferences, and the saved one after that.
 */
package app.language;

import static org.junit.Assert.assertEquals;

import com.onesignal.OSSharedPreferences;
import com.onesignal.OSSharedPreferencesWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageManagerTest {

    @Test
    public void storedLanguageWinsElseTheDevicesLanguage() {
        Locale.setDefault(Locale.FRENCH);
        OSSharedPreferences prefs = new OSSharedPreferencesWrapper(RuntimeEnvironment.getApplication());
        assertEquals("fr", new LanguageManager(prefs).getLanguage());

        // Saves under the preferences' own file name. A manager built afterwards picks the value
        // up, and the result is then read through getInstance.
        prefs.saveString(prefs.getPreferencesName(), "PREFS_OS_LANGUAGE", "de");
        new LanguageManager(prefs);
        assertEquals("de", LanguageManager.getInstance().getLanguage());
    }
}
