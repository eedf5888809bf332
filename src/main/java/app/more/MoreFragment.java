/*
 * Builds the account and settings screen shown inside MainActivity: onCreateView takes the host
 * activity and inflates the layout, then onViewCreated passes the view to initViews, which reads
 * login state and stored preferences, fills the header and wires the rows and switches to
 * handlers. State carries across visits in three SharedPreferences files: "login_status", "push"
 * (key "status") and "system_control" (key of the same name). The brightness switch stores its
 * flag only once write-settings permission is confirmed, either at once or in onStart after
 * returning from the system page. The update row fetches the remote config through Retrofit and
 * compares its version code with 9, then shows an update, no-update or error dialog.
 */
package app.more;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import com.mitalia.rop.ContinueWatchingActivity;
import com.mitalia.rop.DownloadActivity;
import com.mitalia.rop.FirebaseSignUpActivity;
import com.mitalia.rop.ItemWishListActivity;
import com.mitalia.rop.MainActivity;
import com.mitalia.rop.ProfileActivity;
import com.mitalia.rop.R;
import com.mitalia.rop.SubscriptionActivity;
import com.mitalia.rop.TermsActivity;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import network.RetrofitClient;

import api.AppConfigService;
import api.ProfileService;

import model.ProfileResponse;

import config.ConfigResponse;
import config.UpdateInfo;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import util.DimenUtils;
import util.SessionUtil;
import util.ToastHelper;

import database.AppSettings;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by MainActivity: onCreateView casts getActivity() to it, and the handlers call
 * its openLogin() and finish().
 */
public class MoreFragment extends Fragment {


    /**
     * Filled asynchronously by loadProfile through Picasso when the user is logged in; otherwise
     * it keeps the image the layout gives it.
     */
    public CircleImageView userIcon;
    /**
     * Set in onCreateView, before initViews runs, so every listener wired there can use it.
     */
    MainActivity activity;
    private TextView userName, userEmail;
    private RelativeLayout redTgLayout;
    /**
     * Kept as a field because onStart reads its checked state after the user returns from the
     * write-settings page.
     */
    private SwitchCompat controlSwitch;
    /**
     * Both login fields are read once in initViews and not refreshed until the view is built
     * again.
     */
    private boolean loggedIn = false;
    private String accessToken = "";

    @Override
    public void onStart() {
        super.onStart();
        // Back from the write-settings page: the flag is stored once the permission is granted.
        if (controlSwitch != null && controlSwitch.isChecked() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(activity)) {
            saveControlFlag(true);
        }
    }

    private void initViews(View view) {
        userIcon = view.findViewById(R.id.userIcon);
        userName = view.findViewById(R.id.userNameTv);
        userEmail = view.findViewById(R.id.userEmailTv);
        redTgLayout = view.findViewById(R.id.redTG);
        TextView signOutBtn = view.findViewById(R.id.signOutBtn);
        LinearLayout myListBtn = view.findViewById(R.id.myListBtn);
        LinearLayout watchedBtn = view.findViewById(R.id.watchedBtn);
        LinearLayout subscribeBtn = view.findViewById(R.id.subscribeBtn);
        LinearLayout downloadBtn = view.findViewById(R.id.downloadBtn);
        SwitchCompat pushSwitch = view.findViewById(R.id.notify_switch);
        TextView versionText = view.findViewById(R.id.appVersion);
        controlSwitch = view.findViewById(R.id.control_switch);
        // The switch gets its stored state, default false, before its listener is attached at the
        // end of initViews, so this setChecked does not open the permission dialog.
        SharedPreferences controlPreferences = activity.getSharedPreferences("system_control", Context.MODE_PRIVATE);
        controlSwitch.setChecked(controlPreferences.getBoolean("system_control", false));

        RelativeLayout updateLayout = view.findViewById(R.id.update_check);
        RelativeLayout websiteLayout = view.findViewById(R.id.wredSite);
        RelativeLayout termsLayout = view.findViewById(R.id.tv_term);
        RelativeLayout rlShare = view.findViewById(R.id.share_layout);

        // Shows the same build number, 9, that isNewerVersion compares against.
        versionText.setText(String.valueOf(9));
        loggedIn = SessionUtil.isLoggedIn(activity);
        accessToken = SessionUtil.getUserToken(getActivity());
        // When logged in, the header text is filled later by the profile response; when logged
        // out, fixed prompt strings are shown at once and no request is made.
        if (loggedIn) {
            loadProfile();
            signOutBtn.setText(R.string.signout);
        } else {
            signOutBtn.setText(R.string.login);
            userName.setText(R.string.login_now);
            userEmail.setText(R.string.get_started);
        }

        userIcon.setOnClickListener(this::onUserIconClick);
        redTgLayout.setOnClickListener(MoreFragment::onBannerClick);
        signOutBtn.setOnClickListener(this::onSignOutClick);
        myListBtn.setOnClickListener(this::openWishList);
        watchedBtn.setOnClickListener(this::openContinueWatching);
        subscribeBtn.setOnClickListener(this::openSubscriptions);
        downloadBtn.setOnClickListener(this::openDownloads);
        SharedPreferences pushPreferences = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        // Notifications count as on until the user turns the switch off; the listener is attached
        // after setChecked, so this initial value is not written back.
        boolean pushStatus = pushPreferences.getBoolean("status", true);
        pushSwitch.setChecked(pushStatus);
        pushSwitch.setOnCheckedChangeListener(this::onPushSwitchChanged);
        updateLayout.setOnClickListener(this::checkForUpdate);
        websiteLayout.setOnClickListener(MoreFragment::onWebsiteClick);
        termsLayout.setOnClickListener(this::openTerms);
        rlShare.setOnClickListener(this::shareApp);
        controlSwitch.setOnCheckedChangeListener(this::onControlSwitchChanged);

    }

    /**
     * Logged-in users go to their profile; others are sent to MainActivity's login flow.
     */
    private void onUserIconClick(View view) {
        if (loggedIn) {
            startActivity(new Intent(activity, ProfileActivity.class));
        } else {
            activity.openLogin();
        }
    }

    /**
     * Each tap builds a fresh service and call and enqueues it; the answer arrives in
     * VersionCheckCallback on the main thread.
     */
    private void checkForUpdate(View view) {
        AppConfigService apiService = RetrofitClient.getInstance().create(AppConfigService.class);
        Call<ConfigResponse> call = apiService.getConfig("YOUR_API_KEY");
        call.enqueue(new VersionCheckCallback());
    }

    private void onControlSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the switch on only asks for permission. Turning it off stores the flag as off.
        if (isChecked) {
            new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                    .setTitle("Permission Required")
                    .setMessage("Oxoo needs brightness control privilege, please approve it")
                    .setPositiveButton("OPEN SETTING", this::openWriteSettings)
                    .setNegativeButton("CANCEL", MoreFragment::dismissPermissionDialog)
                    .create()
                    .show();
        } else {
            // The switch is already unchecked here, and CompoundButton fires its listener only on
            // a change, so this call does not re-enter the handler.
            controlSwitch.setChecked(false);
            saveControlFlag(false);
        }
    }

    /**
     * Logging out needs confirmation in a dialog; a logged-out user is sent to login instead.
     */
    private void onSignOutClick(View v) {
        if (loggedIn) {
            new AlertDialog.Builder(activity)
                    .setMessage((activity.getResources().getString(R.string.logout_dialog)))
                    .setPositiveButton(activity.getResources().getString(R.string.logout_dialog_ok), this::onLogoutConfirmed)
                    .setNegativeButton(activity.getResources().getString(R.string.logout_dialog_cancel), MoreFragment::onLogoutCancelled)
                    .create()
                    .show();
        } else
            activity.openLogin();
    }

    /**
     * Clears state in order: the "login_status" flag, AppSettings, then the session, and only then
     * opens the sign-up screen. Finishing MainActivity keeps Back from returning to a screen that
     * still shows the old account.
     */
    private void onLogoutConfirmed(DialogInterface d, int which) {
        d.dismiss();
        SharedPreferences sharedPreferences = activity.getSharedPreferences("login_status", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("login_status", false);
        editor.apply();
        AppSettings appSettings = new AppSettings(activity);
        appSettings.clear();
        SessionUtil.clearSession(activity);
        startActivity(new Intent(activity, FirebaseSignUpActivity.class));
        activity.finish();
    }

    private static void onLogoutCancelled(DialogInterface d, int which) {
        d.cancel();
    }

    /**
     * Gated on the login state read in initViews; a logged-out user gets a toast and no screen
     * opens.
     */
    private void openWishList(View view) {
        if (loggedIn) {
            startActivity(new Intent(activity, ItemWishListActivity.class));
        } else {
            ToastHelper loginPromptHelper = new ToastHelper(activity);
            loginPromptHelper.show(getResources().getString(R.string.please_login_first_to_see_favorite_list));
        }
    }

    /**
     * Unlike the wish list, subscriptions and downloads, this screen opens without a login check.
     */
    private void openContinueWatching(View view) {
        startActivity(new Intent(activity, ContinueWatchingActivity.class));
    }

    private void openSubscriptions(View view) {
        if (loggedIn) {
            startActivity(new Intent(activity, SubscriptionActivity.class));
        } else {
            ToastHelper loginPromptHelper = new ToastHelper(activity);
            loginPromptHelper.show(getResources().getString(R.string.please_login_first));
        }
    }

    private void openDownloads(View view) {
        if (loggedIn) {
            startActivity(new Intent(activity, DownloadActivity.class));
        } else {
            ToastHelper loginPromptHelper = new ToastHelper(activity);
            loginPromptHelper.show(getResources().getString(R.string.please_login_first));
        }
    }

    /**
     * Writes each toggle straight to the "push" file; apply() saves in the background, so the call
     * returns before the write reaches disk.
     */
    private void onPushSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        SharedPreferences pushPreferences = activity.getSharedPreferences("push", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pushPreferences.edit();
        editor.putBoolean("status", isChecked);
        editor.apply();
    }

    /**
     * Positive button of the permission dialog. If the app can already write settings, the flag is
     * stored here; otherwise the system page opens and onStart stores it on return. Below API 23
     * neither branch runs and no flag is written.
     */
    private void openWriteSettings(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean canWrite = Settings.System.canWrite(activity);
            if (!canWrite) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                // The "package:" URI opens the write-settings page for this app rather than the
                // general list.
                intent.setData(Uri.parse("package:" + activity.getApplication().getPackageName()));
                startActivity(intent);
                // The flag is stored by onStart once the user has granted the permission there.
            } else {
                saveControlFlag(true);
            }
        }
    }

    /**
     * Single writer of the "system_control" flag, called from onStart, openWriteSettings and
     * onControlSwitchChanged.
     */
    private void saveControlFlag(boolean on) {
        SharedPreferences controlPreferences = activity.getSharedPreferences("system_control", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = controlPreferences.edit();
        editor.putBoolean("system_control", on);
        editor.apply();
    }

    /**
     * Opens the update URL with any app that handles ACTION_VIEW, then finishes the host activity
     * so the user leaves the current build.
     */
    private void openUpdateLink(UpdateInfo updateInfo, DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUrl()));
        startActivity(intent);
        activity.finish();
    }

    private static void dismissUpdateDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void dismissPermissionDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    /**
     * An inner, non-static class, so it can call the fragment's isAdded, getString and dialog
     * methods and reach its activity field.
     */
    private class VersionCheckCallback implements Callback<ConfigResponse> {
        @Override
        public void onResponse(@NonNull Call<ConfigResponse> call, @NonNull Response<ConfigResponse> response) {
            // Only status 200 is treated as success. Any other code, an empty body or a network
            // failure shows the error dialog. A fragment already left shows nothing.
            if (!isAdded()) return;
            // For example, a 200 with a body goes on to the version check, while a 404 or a 200
            // with no body shows the error dialog.
            if (response.code() == 200) {
                final ConfigResponse config = response.body();
                if (config != null) {
                    config.setVersion(1);
                    // With a remote code of "12", 12 > 9 and the update dialog opens; with "9" the
                    // no-update dialog opens.
                    if (isNewerVersion(config.getSettings().getVersionCode())) {
                        showUpdateDialog(config.getSettings());
                    } else {
                        new AlertDialog.Builder(activity, R.style.MyAlertDialogTheme)
                                .setTitle(getResources().getString(R.string.app_no_update_title))
                                .setPositiveButton(getResources().getString(R.string.app_update_ok_btn), this::dismissNoUpdateDialog)
                                .setMessage(getResources().getString(R.string.app_no_update_desc))
                                .setCancelable(false)
                                .show();
                    }
                } else {
                    showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
                }
            } else {
                showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
            }
        }

        @Override
        public void onFailure(@NonNull Call<ConfigResponse> call, Throwable t) {
            // The error is logged before the isAdded check, so it is recorded even when no dialog
            // can be shown.
            Log.e("ConfigError", "Update check failed", t);
            if (!isAdded()) return;
            showErrorDialog(getString(R.string.error_toast), getString(R.string.failed_to_communicate));
        }

        private void dismissNoUpdateDialog(DialogInterface d, int which) {
            d.dismiss();
        }
    }

    // Compares the server's version code with this build's version code (9)
    final boolean isNewerVersion(String remoteVersionCode) {
        // parseInt throws NumberFormatException on a non-numeric code such as "v10"; nothing here
        // catches it. "10" gives 10 > 9, so true.
        final int remoteVersion = Integer.parseInt(remoteVersionCode);
        return remoteVersion > 9;
    }

    final void showUpdateDialog(UpdateInfo updateInfo) {
        // Not cancellable, so only "Update Now", which goes to openUpdateLink, or "Later" can
        // close it.
        new MaterialAlertDialogBuilder(activity, R.style.MyAlertDialogTheme)
                .setTitle("New version: " + updateInfo.getTitle())
                .setMessage(updateInfo.getMessage())
                .setPositiveButton("Update Now", (d, which) -> openUpdateLink(updateInfo, d, which))
                .setNegativeButton("Later", MoreFragment::dismissUpdateDialog)
                .setCancelable(false)
                .show();
    }

    /**
     * The dialog cannot be cancelled, so its only button, which calls dismissErrorDialog, is the
     * only way to close it.
     */
    final void showErrorDialog(String status_title, String failed_explanation) {
        new MaterialAlertDialogBuilder(activity)
                .setTitle(status_title)
                .setCancelable(false)
                .setMessage(failed_explanation)
                .setPositiveButton("Ok", this::dismissErrorDialog)
                .show();
    }

    /**
     * Used as the only button of the error dialog; dismissing closes it and nothing else is done.
     */
    private void dismissErrorDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }

    private static void onBannerClick(View v) {
    }

    private static void onWebsiteClick(View v) {
    }

    /**
     * Opens the terms screen with no login check.
     */
    private void openTerms(View view) {
        startActivity(new Intent(activity, TermsActivity.class));
    }


    private void shareApp(View v) {
        // Hands sharing to DimenUtils with the host activity and an empty string as the second
        // argument.
        DimenUtils.shareApp(activity, "");
    }

    @SuppressLint("InflateParams")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException if the fragment is placed in any other activity.
        activity = (MainActivity) getActivity();
        // Resets system UI flags to LAYOUT_STABLE alone and sets the status bar colour each time
        // the view is created.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.mWindowColorHeaders));
        // Inflated with a null parent, which is why the InflateParams lint warning is suppressed;
        // the layout's root layout params are not applied against a container.
        return inflater.inflate(R.layout.fragment_more, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring waits until the view exists, since initViews looks up every child through
        // findViewById.
        initViews(view);
    }

    /**
     * Uses the token read in initViews. Only a 200 reply updates the header; other codes and
     * failures leave the header as the layout sets it.
     */
    private void loadProfile() {
        ProfileService service = RetrofitClient.getInstance().create(ProfileService.class);
        final Call<ProfileResponse> profileCall = service.getProfile("YOUR_API_KEY", accessToken);
        profileCall.enqueue(new Callback<ProfileResponse>() {
            @Override
            public void onResponse(@NonNull Call<ProfileResponse> call, @NonNull Response<ProfileResponse> response) {
                if (response.code() == 200) {
                    // The account icon stands in while the image loads and stays if the load
                    // fails.
                    Picasso.get().load(response.body().getImageUrl()).placeholder(R.drawable.ic_account_circle).error(R.drawable.ic_account_circle).into(userIcon);
                    userName.setText(response.body().getName());
                    userEmail.setText(response.body().getEmail());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ProfileResponse> call, @NonNull Throwable t) {

            }
        });
    }
}
