/*
 * Holds the app config as one object, which AppSettings stores and reads back as JSON with Gson.
 * It has no setters except for the version, so the other fields are filled only by that
 * deserialization. The nested types group the server, genre and login settings.
 */
package config;

import java.util.List;

/** The app config. */
public class ConfigResponse {
    /**
     * Settable but never read in this class.
     */
    private int version;
    private AppInfo appInfo;
    /**
     * The settings object is typed as UpdateInfo; its getter is getSettings.
     */
    private UpdateInfo settings;
    private AdConfig adConfig;
    private GenreConfig genreConfig;
    private LoginSettings loginSettings;
    /**
     * The genre, country and category lists share the FilterItem shape of id and name.
     */
    private List<FilterItem> genres;
    private List<FilterItem> countries;
    private List<FilterItem> categories;

    public AppInfo getAppInfo() { return appInfo; }
    public UpdateInfo getSettings() { return settings; }
    public AdConfig getAdConfig() { return adConfig; }
    public GenreConfig getGenreConfig() { return genreConfig; }
    public LoginSettings getLoginSettings() { return loginSettings; }
    public List<FilterItem> getGenres() { return genres; }
    public List<FilterItem> getCountries() { return countries; }
    public List<FilterItem> getCategories() { return categories; }
    public void setVersion(int version) { this.version = version; }

    /**
     * Holds the connection settings the config supplies.
     */
    public static class AppInfo {
        private String baseUrl;
        private String apiKey;
        private String token;
        private String environment;

        public String getBaseUrl() { return baseUrl; }
        public String getApiKey() { return apiKey; }
        public String getToken() { return token; }
        public String getEnvironment() { return environment; }
    }

    public static class GenreConfig {
        private boolean genreVisible;

        public boolean isGenreVisible() { return genreVisible; }
    }

    public static class LoginSettings {
        private boolean loginRequired;

        public boolean isLoginRequired() { return loginRequired; }
    }
}
