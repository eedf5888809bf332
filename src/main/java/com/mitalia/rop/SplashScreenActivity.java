/*
 * Shows a splash layout, waits four seconds, then fetches the remote configuration and decides
 * whether the user may go on. onCreate posts StartupRunnable, which builds the AppSettings and
 * PreferenceStore that the fetchConfig callback uses, so those fields stay null until the delay
 * passes. On success the callback copies server values into the static ApiSettings and GenreList
 * holders, caches the config, writes preferences, and then either shows the update dialog or calls
 * navigateNext. navigateNext sleeps one second on a new thread and opens the main or sign-up
 * screen, while the failure dialogs end the process.
 */
package com.mitalia.rop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import api.AppConfigService;

import database.AppSettings;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.List;

import config.ConfigResponse;
import config.UpdateInfo;

import network.RetrofitClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.ApiSettings;
import util.GenreList;
import util.PreferenceStore;
import util.SessionUtil;
import util.ToastHelper;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Base delay in milliseconds; onCreate multiplies it by four, so the config load starts 4000
     * ms after the layout is set.
     */
    private final int splashDelay = 1000;
    /**
     * Created while the activity is built on the main thread, so the posted startup task runs on
     * the main thread too.
     */
    private final Handler handler = new Handler();
    private PreferenceStore prefsWriter;
    private AppSettings configRepo;
    /**
     * Kept as one instance so that onDestroy removes exactly the callback that onCreate posted.
     */
    private final StartupRunnable startTask = new StartupRunnable();

    private class StartupRunnable implements Runnable {
        @Override
        public void run() {
            // Init after UI is shown
            configRepo = new AppSettings(SplashScreenActivity.this);
            prefsWriter = new PreferenceStore(SplashScreenActivity.this);
            // Both stores must exist before this call, because the response callback reads
            // configRepo and writes through prefsWriter.
            fetchConfig();
        }
    }

    /**
     * Marks the app as unlicensed if any of the given packages is installed
     */
    public static void checkPackages(Context con, String pkgName1, String pkgName2, String pkgName3, String pkgName4, String pkgName5) {
        // The list is only matched on packageName below; GET_META_DATA adds nothing that this
        // check reads.
        List<ApplicationInfo> apps = con.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo app : apps) {
            // Any one of the five names matching is enough, and a null name never matches because
            // equals is called on the installed package name.
            if (app.packageName.equals(pkgName1) ||
                    app.packageName.equals(pkgName2) ||
                    app.packageName.equals(pkgName3) ||
                    app.packageName.equals(pkgName4) ||
                    app.packageName.equals(pkgName5)) {
                // This method only ever sets the flag to false, so it must be reset beforehand;
                // fetchConfig sets it to true just before calling.
                GenreList.isLicensed = false;
                break;
            }
        }
    }

    /**
     * Opens the update link
     */
    private void openUpdateLink(UpdateInfo config, DialogInterface dialog, int id) {
        dialog.dismiss();
        String url = config.getUrl();
        // Uri.parse accepts any text, and startActivity throws ActivityNotFoundException if no
        // installed app can handle the resulting view intent.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK opens the target app in its own task rather than on top of the splash.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * If this update is optional and can be ignored
     *
     * @param config - Update settings fetched from server
     */
    private void onUpdateLater(UpdateInfo config, DialogInterface dialog, int id) {
        // If the update is not required, continues when a session is stored and otherwise shows an
        // error and closes. A required update cannot be put off, so the whole process exits.
        if (!config.isRequired()) {
            // Reads back the config that fetchConfig cached; null means nothing was stored.
            if (configRepo.getConfig() != null) {
                navigateNext();
            } else {
                new ToastHelper(this).showError(getString(R.string.error_toast));
                finish();
            }
        } else {
            System.exit(0);
        }
        // Reached only on the optional-update path, since System.exit does not return.
        dialog.dismiss();
    }

    /**
     * On Alert dialog OK button handler
     */
    private void onExitConfirmed(DialogInterface dialog, int which) {
        System.exit(0);
        finish();
    }

    /**
     * Waits a second, then opens the main or sign-up screen
     */
    private void navigateNext() {
        // A separate thread keeps the one-second sleep off the main thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    sleep(1000);
                } catch (Exception e) {
                    // An interrupted sleep is only logged; the finally block still navigates, just
                    // sooner.
                    e.printStackTrace();
                } finally {
                    // Logged in goes to main. Otherwise the config's login-required flag chooses between
                    // the sign-up screen and main.
                    if (SessionUtil.isLoggedIn(SplashScreenActivity.this)) {
                        Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                        startActivity(mainActivity);
                        SplashScreenActivity.this.finish();
                    } else {
                        // needsSignUp reads the cached config, which both callers of navigateNext
                        // have already confirmed is non-null.
                        if (needsSignUp()) {
                            Intent intent = new Intent(SplashScreenActivity.this, FirebaseSignUpActivity.class);
                            startActivity(intent);
                            SplashScreenActivity.this.finish();
                        } else {
                            Intent mainActivity = new Intent(SplashScreenActivity.this, MainActivity.class);
                            startActivity(mainActivity);
                            SplashScreenActivity.this.finish();
                        }
                    }
                }
            }
        }.start();
    }

    /**
     * New update dialog
     *
     * @param config - Update settings fetched from server
     */
    private void showUpdateDialog(final UpdateInfo config) {
        // Not cancelable, so back or an outside tap cannot close it: the positive button opens the
        // update link, the negative one defers or exits.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                .setTitle(config.getTitle())
                .setMessage(config.getMessage())
                .setPositiveButton("Siguiente", (dialog, id) -> openUpdateLink(config, dialog, id))
                .setNegativeButton("Despues", (dialog, id) -> onUpdateLater(config, dialog, id))
                .setCancelable(false);
        builder.show();
    }

    /**
     * New alert dialog
     *
     * @param title   - Dialog title string
     * @param message - Dialog message string
     */
    private void showMessageDialog(final String title, final String message) {
        // Its only button exits the process, so every path that shows this dialog ends the app.
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.MyAlertDialogTheme)
                .setTitle(title)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton("Ok", (dialog, id) -> onExitConfirmed(dialog, id));
        builder.show();
    }

    /**
     * Fetches initial configuration through API
     */
    public void fetchConfig() {
        // Retrofit delivers Android callbacks on the main thread, so the dialogs and view work
        // inside them run on the UI thread.
        AppConfigService appService = RetrofitClient.getInstance().create(AppConfigService.class);
        appService.getConfig("YOUR_API_KEY").enqueue(new Callback<ConfigResponse>() {
            @Override
            public void onFailure(Call<ConfigResponse> call, Throwable t) {
                Log.e("ConfigError", "Config request failed", t);
                // A network or parsing failure gets the same exit dialog as a non-200 reply.
                showMessageDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
            }

            @Override
            @SuppressWarnings("ConstantConditions")
            public void onResponse(Call<ConfigResponse> call, Response<ConfigResponse> response) {
                // Only exactly 200 counts, so any other status, including other 2xx codes, falls
                // to the error dialog.
                if (response.code() == 200) {
                    final ConfigResponse config = response.body();
                    if (config != null) {
                        // Version is fixed at 1, matching the value compared below and passed to
                        // cacheConfig.
                        config.setVersion(1);


                        // Copies the server's connection values into static fields that outlive
                        // this activity and are overwritten on each successful fetch.
                        ApiSettings.baseUrl = config.getAppInfo().getBaseUrl();
                        ApiSettings.apiKey = config.getAppInfo().getApiKey();
                        ApiSettings.token = config.getAppInfo().getToken();
                        ApiSettings.environment = config.getAppInfo().getEnvironment();


                        GenreList.genres = config.getGenres();
                        GenreList.countries = config.getCountries();
                        GenreList.categories = config.getCategories();

                        // For example, a saved version of 0 clears the cache and saves this config
                        // before caching it, while a saved 1 goes straight to cacheConfig.
                        int currentSavedVersion = configRepo.getSavedVersion();
                        if (currentSavedVersion != 1) {
                            configRepo.clearCache();
                            configRepo.saveConfig(config);
                        }

                        // Runs on every successful fetch, after any clear-and-save above.
                        configRepo.cacheConfig(config, 1L);

                        Log.e("test", String.valueOf(config.getSettings().isEnabled()));

                        //check packages
                        GenreList.isLicensed = true;

                        Log.e("test", config.getSettings().getPackageName1());
                        Log.e("test", config.getSettings().getPackageName2());
                        Log.e("test", config.getSettings().getPackageName3());
                        Log.e("test", config.getSettings().getPackageName4());
                        Log.e("test", config.getSettings().getPackageName5());

                        // Any installed package named in the settings turns isLicensed to false.
                        checkPackages(SplashScreenActivity.this,
                                config.getSettings().getPackageName1(),
                                config.getSettings().getPackageName2(),
                                config.getSettings().getPackageName3(),
                                config.getSettings().getPackageName4(),
                                config.getSettings().getPackageName5()
                        );

                        // An enabled settings flag sets isLicensed back to true whatever the
                        // package check found, so that check only takes effect when the flag is
                        // false.
                        if (config.getSettings().isEnabled())
                            GenreList.isLicensed = true;

                        GenreList.adsEnabled = config.getSettings().getAdsEnabled();
                        GenreList.adsLimit = config.getSettings().getAdsLimit();

                        // Keys and getters are paired as written: app name under
                        // KEY_PLAYER_PACKAGE, app version under KEY_API_KEY, and the enabled and
                        // debug flags under the chooser and external-player keys.
                        prefsWriter.putString(GenreList.KEY_PLAYER_PACKAGE, config.getSettings().getAppName());
                        prefsWriter.putString(GenreList.KEY_API_KEY, config.getSettings().getAppVersion());
                        prefsWriter.putBoolean(GenreList.KEY_SHOW_CHOOSER, config.getSettings().getEnabledFlag());
                        prefsWriter.putBoolean(GenreList.KEY_EXTERNAL_PLAYER, config.getSettings().getDebugFlag());

                        // For example, a versionCode of "10" parses to 10, which is above 9, so
                        // the update dialog shows and navigation waits for its buttons; "9" goes
                        // straight to the cache check.
                        if (isCodeAboveLimit(config.getSettings().getVersionCode())) {
                            showUpdateDialog(config.getSettings());
                        } else {
                            // Reads back the cache written above; null leads to the exit dialog
                            // instead of navigation.
                            if (configRepo.getConfig() != null) {
                                navigateNext();
                            } else {
                                showMessageDialog(getString(R.string.error_toast), getString(R.string.no_configuration_data_found));
                            }
                        }
                    } else
                        showMessageDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
                } else
                    showMessageDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the layout draw under the status bar, which the next line makes transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().setNavigationBarColor(Color.BLACK);
        setContentView(R.layout.activity_splashscreen);
        // Start config load
        handler.postDelayed(startTask, splashDelay * 4);
    }

    @Override
    protected void onDestroy() {
        // A splash left before the delay loads nothing.
        handler.removeCallbacks(startTask);
        // Removing the callback first keeps the startup task from running against a destroyed
        // activity.
        super.onDestroy();
    }

    /**
     * Determined whether the fetched update is new or not
     *
     * @return Returns true if conditions for new update matches
     */
    private boolean isCodeAboveLimit(String codeToMatch) {
        // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text, and
        // nothing here catches it.
        int intCode = Integer.parseInt(codeToMatch);
        // Strictly greater: 9 returns false and 10 returns true.
        return intCode > 9;
    }

    /**
     * Dereferences getConfig() without a check. The shown callers reach it only after
     * confirming a session is stored.
     */
    public boolean needsSignUp() {
        return configRepo.getConfig().getLoginSettings().isLoginRequired();
    }
}
