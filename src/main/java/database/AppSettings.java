package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import config.ConfigResponse;
import model.ProfileDetailsResponse;
import model.ProfileResponse;
import subscription.ActivePlan;

/**
 * The app's local store: the config, the signed-in user, the profile details and the active plan, each one row
 * of JSON. The database opens for each use and closes after it, so the store may be created before a context is
 * attached.
 */
public class AppSettings extends SQLiteOpenHelper {
    private static final String CONFIG = "config", VERSION = "config_version", USER = "user",
            DETAILS = "profile_details", PLAN = "plan";
    private final Gson gson = new Gson();

    public AppSettings(Context context) {
        super(context, "app_settings.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE store (name TEXT PRIMARY KEY, value TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private void put(String name, Object value) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("value", gson.toJson(value));
        try (SQLiteDatabase db = getWritableDatabase()) {
            db.insertWithOnConflict("store", null, row, SQLiteDatabase.CONFLICT_REPLACE);
        }
    }

    private String get(String name) {
        try (SQLiteDatabase db = getReadableDatabase(); Cursor c = db.rawQuery("SELECT value FROM store WHERE name = ?", new String[]{name})) {
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private <T> T read(String name, Class<T> type) {
        String json = get(name);
        return json == null ? null : gson.fromJson(json, type);
    }

    private void delete(String... names) {
        try (SQLiteDatabase db = getWritableDatabase()) {
            for (String name : names) db.delete("store", "name = ?", new String[]{name});
        }
    }

    public void saveConfig(ConfigResponse config) {
        put(CONFIG, config);
    }

    /** Stores the config together with its version (what getSavedVersion answers). */
    public void cacheConfig(ConfigResponse config, long version) {
        saveConfig(config);
        put(VERSION, version);
    }

    /** The stored config, or null before the first fetch. */
    public ConfigResponse getConfig() {
        return read(CONFIG, ConfigResponse.class);
    }

    public int getSavedVersion() {
        Integer version = read(VERSION, Integer.class);
        return version == null ? 0 : version;
    }

    public void clearCache() {
        delete(CONFIG, VERSION);
    }

    /** The signed-in user (token, user id, name, email, image). */
    public void saveUserData(ProfileResponse user) {
        put(USER, user);
    }

    public ProfileResponse getProfile() {
        return read(USER, ProfileResponse.class);
    }

    /** Forgets the user and the plan that was theirs. */
    public void clearUserData() {
        delete(USER, PLAN);
    }

    public void saveProfileDetails(ProfileDetailsResponse details) {
        put(DETAILS, details);
    }

    public ProfileDetailsResponse getProfileDetails() {
        return read(DETAILS, ProfileDetailsResponse.class);
    }

    public void clearProfileDetails() {
        delete(DETAILS);
    }

    /** The plan the server answered; null (no plan) removes it. */
    public void saveActivePlan(ActivePlan plan) {
        if (plan == null) delete(PLAN);
        else put(PLAN, plan);
    }

    public ActivePlan getActivePlan() {
        return read(PLAN, ActivePlan.class);
    }

    /** Stored plans (0 or 1). */
    public int getSubscriptionCount() {
        return get(PLAN) == null ? 0 : 1;
    }

    /** Stored user profiles (0 or 1): the subscription card shows the profile beside the plan. */
    public int getHistoryCount() {
        return get(USER) == null ? 0 : 1;
    }

    /** Sign-out: everything of the user goes, the config stays. */
    public void clear() {
        clearUserData();
        clearProfileDetails();
    }
}
