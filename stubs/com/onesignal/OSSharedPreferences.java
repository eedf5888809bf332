package com.onesignal;

// Stand-in for OneSignal's OSSharedPreferences: named preference files holding strings.
public interface OSSharedPreferences {
    String getPreferencesName();

    String getString(String prefsName, String key, String defValue);

    void saveString(String prefsName, String key, String value);
}
