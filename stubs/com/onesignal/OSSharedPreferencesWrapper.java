/*
 * Reads and writes SharedPreferences directly, where OneSignal's wrapper goes through its cached
 * OneSignalPrefs.
 */
package com.onesignal;

import android.content.Context;

// Stand-in for OneSignal's OSSharedPreferencesWrapper: OSSharedPreferences over Android's SharedPreferences,
// with OneSignal's own file "OneSignal".
public class OSSharedPreferencesWrapper implements OSSharedPreferences {

    private final Context context;

    public OSSharedPreferencesWrapper(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public String getPreferencesName() {
        return "OneSignal";
    }

    @Override
    public String getString(String prefsName, String key, String defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    @Override
    public void saveString(String prefsName, String key, String value) {
        context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
