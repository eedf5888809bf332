package util;

import java.util.List;

import config.FilterItem;

/** Values shared between screens: the config's lists and flags (written by Splash), and constant names. */
public class GenreList {
    public static List<FilterItem> genres;
    public static List<FilterItem> countries;
    public static List<FilterItem> categories;
    public static boolean isLicensed;
    public static boolean adsEnabled;
    public static int adsLimit;

    public static final boolean IS_TRAILER = false;
    public static final String USER_AGENT = "Mozilla/5.0 (Linux; Android 11) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0 Mobile Safari/537.36";
    public static final String REFERER = "https://www.google.com/";
    /** Preferences file and key of the login state: true after sign-in, false/absent after sign-out. */
    public static final String PREF_LOGIN = "login_status";
    /** PreferenceStore keys of the player preferences. */
    public static final String KEY_SHOW_CHOOSER = "show_player_chooser";
    public static final String KEY_EXTERNAL_PLAYER = "external_player";
    public static final String KEY_PLAYER_PACKAGE = "player_package";
    public static final String KEY_API_KEY = "api_key";
}
