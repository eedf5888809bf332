/*
 * Tests the splash screen's start-up: after a delay it asks the backend for the config. It then
 * opens the next screen, or shows an error dialog or an update dialog. Before each test the server
 * is started and ApiSettings points at it. GenreList.genres and isLicensed are reset, so the
 * assertions see only what this run loaded. The helpers launch the screen, step the main looper
 * past the delay, and poll for up to 10 s for a started activity or a dialog.
 */
package com.mitalia.rop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.BackendServer;
import testutil.Wait;
import util.GenreList;
import util.PreferenceStore;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {
    private BackendServer server;
    private SplashScreenActivity splash;

    @Before
    public void start() {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        GenreList.genres = null;
        GenreList.isLicensed = false;
    }

    @After
    public void stop() {
        server.close();
    }

    /** Starts splash and lets its 4 s delay pass; the config request is then under way. */
    private void launch() {
        splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Advances the paused main looper's clock rather than sleeping, so posted work due within
        // four seconds runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    private Intent nextScreen() throws InterruptedException {
        launch();
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 10000);
        return shadowOf(splash).getNextStartedActivity();
    }

    private AlertDialog dialog() throws InterruptedException {
        launch();
        Wait.until(() -> ShadowDialog.getLatestDialog() != null, 10000);
        // The splash's dialogs are AppCompat AlertDialogs, so the cast lets tests reach their
        // buttons.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        // android.R.id.message is the view in which an AlertDialog shows its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void serverUpOpensMainAndFillsListsAndPreferences() throws Exception {
        Intent next = nextScreen();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, GenreList.genres.size());
        assertEquals("Spain", GenreList.countries.get(1).getName());
        assertEquals(3, GenreList.categories.size());
        assertTrue(GenreList.isLicensed);
        PreferenceStore prefs = new PreferenceStore(splash);
        assertEquals("org.videolan.vlc", prefs.getString(GenreList.KEY_PLAYER_PACKAGE));
        assertEquals("rop-local-key", prefs.getString(GenreList.KEY_API_KEY));
        assertTrue(prefs.getBoolean(GenreList.KEY_SHOW_CHOOSER));
        assertFalse(prefs.getBoolean(GenreList.KEY_EXTERNAL_PLAYER));
        // The config does not move the API address: baseUrl still names the test server.
        assertEquals(server.url(), ApiSettings.baseUrl);
    }

    @Test
    public void loginMandatoryAndSignedOutOpensSignIn() throws Exception {
        server.setLoginRequired(true);
        // Login is required and no one is signed in, so the splash opens the sign-in screen
        // instead of the main screen.
        assertEquals(FirebaseSignUpActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void serverDownShowsTheErrorDialog() throws Exception {
        // With the server closed before launch, the config request fails, so the error dialog
        // shows and no screen starts.
        server.close();
        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertEquals(splash.getString(R.string.failed_to_communicate), message(dialog));
        assertNull(shadowOf(splash).peekNextStartedActivity());
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseLinkOpensTheStore() throws Exception {
        // The server reports version code "10", which the app treats as newer, so the update
        // dialog shows.
        server.setVersionCode("10");
        AlertDialog dialog = dialog();
        assertEquals("A new version of the app is ready.", message(dialog));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(splash).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The positive button starts an ACTION_VIEW intent whose data names the app's package.
        assertTrue(link.getDataString().contains("com.mitalia.rop"));
    }

    @Test
    public void optionalUpdatePutOffGoesOn() throws Exception {
        server.setVersionCode("10");
        // Putting the update off carries on with start-up and reaches the main screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Wait.until(() -> shadowOf(splash).peekNextStartedActivity() != null, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void splashLeftBeforeItsDelayLoadsNothing() throws Exception {
        ActivityController<SplashScreenActivity> left = Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The screen is destroyed before its delay runs out.
        left.pause().stop().destroy();
        // The delay then passes on the looper clock. Real sleeps give any request time to answer,
        // and idle() runs whatever was posted. No screen and no dialog may appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1500);
        assertNull(shadowOf(left.get()).peekNextStartedActivity());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
