/*
 * Exercises the More page hosted by MainActivity and the subscription, profile and download
 * screens, all against a fresh local BackendServer. start sets the server URL, the licensed flag
 * and the stored config. Tests that need an account call Accounts.signIn before building a screen,
 * so it reads a live session. openMore keeps the activity and its controller in fields, so later
 * steps can check started intents or replay the lifecycle. Network results are awaited with
 * Wait.until, and dialogs are read through ShadowDialog, which is reset between checks.
 */
package com.mitalia.rop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;

import database.AppSettings;
import server.BackendServer;
import testutil.Accounts;
import testutil.Wait;
import util.GenreList;
import util.SessionUtil;
import utils.ApiSettings;

/** More (hosted by MainActivity) and the screens it opens: subscriptions, profile, downloads. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private MainActivity main;
    /**
     * Kept so a test can replay pause, stop, restart and resume on the same MainActivity, which
     * re-runs the page's resume-time checks.
     */
    private ActivityController<MainActivity> mainController;

    @Before
    public void start() throws Exception {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        Robolectric.setupContentProvider(PicassoProvider.class);
        GenreList.isLicensed = true;
        Accounts.storeConfig(ctx);
    }

    @After
    public void stop() {
        server.close();
    }

    /**
     * Builds MainActivity, selects the More item and idles the looper, so the fragment transaction
     * commits before findFragmentByTag looks it up.
     */
    private View openMore() {
        mainController = Robolectric.buildActivity(MainActivity.class).setup();
        main = mainController.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_more);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.nav_more)).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole window's decor view, so views outside the content area are found too.
     */
    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static int shown(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    /**
     * Waits up to 5 s for any dialog. Callers reset ShadowDialog first; otherwise an earlier
     * dialog would satisfy the wait at once and its title would be read.
     */
    private static String awaitDialogTitle() throws InterruptedException {
        Wait.until(() -> ShadowDialog.getLatestDialog() != null, 5000);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle);
    }

    @Test
    public void signedInMoreShowsTheProfileAndSignOutClearsTheSession() throws Exception {
        // Signs in before the page is built, so the page loads the server profile for that
        // session.
        Accounts.signIn(ctx, "demo@rop.local", "demo123");
        View more = openMore();
        Wait.until(() -> text(more, R.id.userNameTv).equals("Demo User"), 5000);
        assertEquals("demo@rop.local", text(more, R.id.userEmailTv));
        assertEquals("Sign out", text(more, R.id.signOutBtn));

        // Sign out first asks for confirmation, and only the positive button clears the session.
        more.findViewById(R.id.signOutBtn).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming clears the login state and the stored profile, starts sign-up and finishes
        // MainActivity.
        assertFalse(SessionUtil.isLoggedIn(ctx));
        assertNull(new AppSettings(ctx).getProfile());
        assertEquals(FirebaseSignUpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void signedOutMoreShowsLoginTextsPromptsForLoginAndSavesPush() {
        // With no session, the page shows login texts, and every guarded button answers with a
        // toast and starts nothing.
        View more = openMore();
        assertEquals("Login now", text(more, R.id.userNameTv));
        assertEquals("Login", text(more, R.id.signOutBtn));
        more.findViewById(R.id.myListBtn).performClick();
        assertEquals(ctx.getString(R.string.please_login_first_to_see_favorite_list), ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.subscribeBtn, R.id.downloadBtn}) {
            // Resetting before each click makes the assertion read the toast from that click and
            // not an earlier one.
            ShadowToast.reset();
            more.findViewById(id).performClick();
            assertEquals(ctx.getString(R.string.please_login_first), ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(main).getNextStartedActivity());

        SwitchCompat push = more.findViewById(R.id.notify_switch);
        // Push is on when nothing has been stored. Reading back with a default of true proves the
        // click really wrote false.
        assertTrue(push.isChecked());
        push.performClick();
        assertFalse(ctx.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("status", true));
    }

    @Test
    public void brightnessSwitchStoresOnlyAGrantedState() {
        SharedPreferences control = ctx.getSharedPreferences("system_control", Context.MODE_PRIVATE);
        // Starts from a stored true, so the switch is shown on.
        control.edit().putBoolean("system_control", true).apply();
        SwitchCompat sw = openMore().findViewById(R.id.control_switch);
        assertTrue(sw.isChecked());
        sw.performClick();
        // Turning the switch off is stored at once, with no dialog and no permission check.
        assertFalse(control.getBoolean("system_control", true));
        // already granted: stored at once
        sw.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(control.getBoolean("system_control", false));
        assertNull(shadowOf(main).getNextStartedActivity());
        // not granted: the settings page opens, and the flag is stored once the user is back with the grant
        AppOpsManager ops = ctx.getSystemService(AppOpsManager.class);
        // Revokes the write-settings permission, so turning the switch on must go through the
        // system settings page.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The first click turns it off again and the second turns it on, which brings up the
        // confirmation dialog.
        sw.performClick();
        sw.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        // The flag stays false while only the settings page has been opened.
        assertFalse(control.getBoolean("system_control", true));
        shadowOf(ops).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), ctx.getPackageName(), AppOpsManager.MODE_ALLOWED);
        // Replaying the lifecycle lets the page notice the granted permission on resume and store
        // true.
        mainController.pause().stop().restart().resume();
        assertTrue(control.getBoolean("system_control", false));
    }

    @Test
    public void updateCheckDialogs() throws Exception {
        View more = openMore();
        // left before the answer: nothing is shown
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_home);
        // Taps the check on the view of a page that has already been left. The 300 ms sleep lets
        // the answer arrive before the idle, and no dialog may appear.
        more.findViewById(R.id.update_check).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        // A fresh MainActivity and More page are built, so the remaining checks run on a page that
        // is still shown.
        more = openMore();
        more.findViewById(R.id.update_check).performClick();
        assertEquals(ctx.getString(R.string.app_no_update_title), awaitDialogTitle());
        ShadowDialog.reset();
        // Once the server reports version code "12", the same check announces an update.
        server.setVersionCode("12");
        more.findViewById(R.id.update_check).performClick();
        assertEquals("New version: Update available", awaitDialogTitle());
        ShadowDialog.reset();
        // With the server closed, the check fails and shows the error dialog. Its positive button
        // only dismisses it and leaves MainActivity running.
        server.close();
        more.findViewById(R.id.update_check).performClick();
        assertEquals(ctx.getString(R.string.error_toast), awaitDialogTitle());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(main.isFinishing());
    }

    /**
     * The swipe layout becomes visible when loading ends, so waiting on it means the data, or the
     * error, has been applied.
     */
    private SubscriptionActivity openSubscriptions() throws InterruptedException {
        SubscriptionActivity a = Robolectric.buildActivity(SubscriptionActivity.class).setup().get();
        Wait.until(() -> a.findViewById(R.id.swipe_layout).getVisibility() == View.VISIBLE, 5000);
        return a;
    }

    @Test
    public void subscriptionsShowTheActivePlanAndTheHistory() throws Exception {
        Accounts.signIn(ctx, "demo@rop.local", "demo123");
        // The plan started three days ago and ends thirty days from today, so it is current
        // whenever the test runs.
        server.setActivePlan("1", "Yearly", LocalDate.now().minusDays(3).toString(), LocalDate.now().plusDays(30).toString());
        // Activation loads the active plan into AppSettings in the background. The wait below
        // holds the screen back until the plan is stored.
        SessionUtil.activate(ctx);
        Wait.until(() -> new AppSettings(ctx).getActivePlan() != null, 5000);
        SubscriptionActivity a = openSubscriptions();
        assertEquals("My Subscription", a.getSupportActionBar().getTitle());
        assertEquals("Yearly", text(a, R.id.active_active_plan));
        assertEquals("Demo User", text(a, R.id.active_user_name));
        assertEquals(View.GONE, shown(a, R.id.no_current_sub_layout));
        RecyclerView history = a.findViewById(R.id.inactive_sub_rv);
        // A RecyclerView creates no children until it is measured and laid out. A 1000 by 1000
        // exact size gives it room for the history row, and 1000 | EXACTLY is the measure spec of
        // size 1000 in exact mode.
        history.measure(1000 | View.MeasureSpec.EXACTLY, 1000 | View.MeasureSpec.EXACTLY);
        history.layout(0, 0, 1000, 1000);
        assertEquals(1, history.getAdapter().getItemCount());
        assertEquals("Monthly", text(history.getChildAt(0), R.id.plan_name));
        // A row shows its plan's start and end dates joined by " - ".
        assertEquals("2023-01-01 - 2023-02-01", text(history.getChildAt(0), R.id.plan_dates));
    }

    @Test
    public void subscriptionsEmptyAndOfflineStates() throws Exception {
        // This account has no plans on the server, so every section shows its empty state.
        Accounts.signIn(ctx, "ana@rop.local", "ana456");
        SubscriptionActivity a = openSubscriptions();
        assertEquals(View.GONE, shown(a, R.id.active_plan_card_view));
        assertEquals(View.VISIBLE, shown(a, R.id.no_current_sub_layout));
        assertEquals(View.VISIBLE, shown(a, R.id.no_history_tv));
        assertEquals(View.GONE, shown(a, R.id.sub_history_layout));

        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so the connection can be restored after the offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network counts as offline, so the screen shows the no-connection layout in
        // place of its content.
        shadowOf(cm).setActiveNetworkInfo(null);
        ActivityController<SubscriptionActivity> c = Robolectric.buildActivity(SubscriptionActivity.class).setup();
        SubscriptionActivity offline = c.get();
        assertEquals(View.VISIBLE, shown(offline, R.id.coordinator_lyt));
        assertEquals(View.GONE, shown(offline, R.id.sub_root_layout));

        // online again: shown anew, the content comes back
        shadowOf(cm).setActiveNetworkInfo(online);
        // Replaying the lifecycle makes the screen check the network again on resume and load its
        // content.
        c.pause().stop().restart().resume();
        Wait.until(() -> shown(offline, R.id.swipe_layout) == View.VISIBLE, 5000);
        assertEquals(View.VISIBLE, shown(offline, R.id.sub_root_layout));
        assertEquals(View.GONE, shown(offline, R.id.coordinator_lyt));

        // the server down: the error, and the list back for a swipe to retry
        server.close();
        // With the server closed, the reload fails. The progress bar is hidden, the list is shown
        // for a swipe to retry, and the failure toast appears.
        c.pause().stop().restart().resume();
        Wait.until(() -> shown(offline, R.id.swipe_layout) == View.VISIBLE, 5000);
        assertEquals(View.GONE, shown(offline, R.id.progressBar));
        assertEquals(ctx.getString(R.string.failed_to_communicate), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void profileShowsTheServersProfile() throws Exception {
        Accounts.signIn(ctx, "demo@rop.local", "demo123");
        // The profile comes from the server for the signed-in account, so the name is awaited
        // before the email and phone are read.
        ProfileActivity a = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        Wait.until(() -> text(a, R.id.profile_name).equals("Demo User"), 5000);
        assertEquals("demo@rop.local", text(a, R.id.profile_email));
        assertEquals("+1 555 0100", text(a, R.id.profile_phone));
    }

    @Test
    public void downloadsListTheFolderAndOpenAFile() throws Exception {
        // The app's external downloads folder is empty at first, so only the empty view shows.
        DownloadActivity empty = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(View.VISIBLE, shown(empty, R.id.empty_view));
        // Creates an empty file, so a newly built screen lists one entry.
        assertTrue(new File(ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "clip.mp4").createNewFile());
        DownloadActivity a = Robolectric.buildActivity(DownloadActivity.class).setup().get();
        assertEquals(View.GONE, shown(a, R.id.empty_view));
        ((ListView) a.findViewById(R.id.download_list)).performItemClick(null, 0, 0);
        // The started intent carries the viewing intent in EXTRA_INTENT, and the file is read from
        // that inner intent.
        Intent view = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/mp4", view.getType());
        // The file is shared as a content URI under the com.mitalia.rop.files authority and its
        // downloads root, not as a file path.
        assertEquals("content://com.mitalia.rop.files/downloads/clip.mp4", view.getData().toString());
    }
}
