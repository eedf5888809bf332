/*
 * Holds the config's settings record as plain fields with getters only. Values arrive through JSON
 * deserialization of the stored config, and every reader gets them through the getters.
 */
package config;

/** The config's settings: the update record, licence scan, ads switch and player preferences. */
public class UpdateInfo {
    private String versionCode;
    private String title;
    private String message;
    private String url;
    private boolean required;
    private boolean enabled;
    private String packageName1;
    private String packageName2;
    private String packageName3;
    private String packageName4;
    private String packageName5;
    private boolean adsEnabled;
    private int adsLimit;
    private String appName;
    private String appVersion;
    private boolean enabledFlag;
    private boolean debugFlag;

    public String getVersionCode() { return versionCode; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getUrl() { return url; }
    public boolean isRequired() { return required; }
    public boolean isEnabled() { return enabled; }
    public String getPackageName1() { return packageName1; }
    public String getPackageName2() { return packageName2; }
    public String getPackageName3() { return packageName3; }
    public String getPackageName4() { return packageName4; }
    public String getPackageName5() { return packageName5; }
    public boolean getAdsEnabled() { return adsEnabled; }
    public int getAdsLimit() { return adsLimit; }
    public String getAppName() { return appName; }
    public String getAppVersion() { return appVersion; }
    public boolean getEnabledFlag() { return enabledFlag; }
    public boolean getDebugFlag() { return debugFlag; }
}
