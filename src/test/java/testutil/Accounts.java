package testutil;

import android.content.Context;

import java.io.IOException;

import api.AppConfigService;
import api.LoginApi;
import config.ConfigResponse;
import database.AppSettings;
import network.RetrofitClient;

/** Set-up for the account tests: the server's config stored (as Splash does), a user signed in (as sign-in does). */
public final class Accounts {
    public static ConfigResponse storeConfig(Context ctx) throws IOException {
        ConfigResponse config = RetrofitClient.getInstance().create(AppConfigService.class).getConfig("k").execute().body();
        new AppSettings(ctx).saveConfig(config);
        return config;
    }

    public static void signIn(Context ctx, String email, String password) throws IOException {
        new AppSettings(ctx).saveUserData(RetrofitClient.getInstance().create(LoginApi.class).login("k", email, password).execute().body());
        ctx.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
    }
}
