package utils;

/**
 * Where the API is. baseUrl starts from the "rop.api.url" setting (this machine) and Splash replaces it with the
 * address the config returns; it ends with "/".
 */
public class ApiSettings {
    public static String baseUrl = System.getProperty("rop.api.url", "http://127.0.0.1:8085/api/");
    public static String apiKey;
    public static String token;
    public static String environment;

    /** The API's terms page. */
    public String getUrl() {
        return baseUrl + "terms";
    }
}
