package com.mitalia.rop;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.SignInStandInActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import database.AppSettings;
import server.BackendServer;
import testutil.Accounts;
import testutil.Wait;
import util.SessionUtil;
import utils.ApiSettings;

/** Sign-in (email, and Google through the sign-in stand-in), sign-up and password reset. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The application context, where SessionUtil and AppSettings keep their data; state written
     * early in a test is still there later in it.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void start() {
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
        // Signing out first means no FirebaseAuth user from an earlier test carries into this one.
        FirebaseAuth.getInstance().signOut();
    }

    @After
    public void stop() {
        server.close();
    }

    private FirebaseSignUpActivity open() throws Exception {
        // The config is stored as the splash screen would, before the screen is built, because the
        // screen reads it when it is created.
        Accounts.storeConfig(ctx);
        return Robolectric.buildActivity(FirebaseSignUpActivity.class).setup().get();
    }

    /**
     * Pairs ids and texts by index; texts must have at least as many entries as ids. Returns the
     * same activity so a click can follow.
     */
    private static <T extends Activity> T fill(T a, int[] ids, String... texts) {
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(texts[i]);
        return a;
    }

    private FirebaseSignUpActivity emailSignIn(String email, String password) throws Exception {
        FirebaseSignUpActivity a = fill(open(), new int[]{R.id.email, R.id.password}, email, password);
        a.findViewById(R.id.signin).performClick();
        return a;
    }

    private static void assertOpensMain(Activity a) throws InterruptedException {
        // The server's answer comes back later, so this polls up to 5000 ms for a started activity
        // before taking it off the record.
        Wait.until(() -> shadowOf(a).peekNextStartedActivity() != null, 5000);
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the stand-in's sign-in screen for the activity's request and hands its result back. */
    private static void googleSignIn(FirebaseSignUpActivity a) {
        a.findViewById(R.id.googleAuthButton).performClick();
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        // Discards the next plain started intent, so assertOpensMain's peek sees only the screen
        // opened after the result.
        shadowOf(a).getNextStartedActivity();
        Activity standIn = Robolectric.buildActivity(SignInStandInActivity.class, request.intent).create().get();
        shadowOf(a).receiveResult(request.intent, shadowOf(standIn).getResultCode(), shadowOf(standIn).getResultIntent());
    }

    @Test
    public void emailSignInStoresTheUserAndOpensMain() throws Exception {
        assertOpensMain(emailSignIn("demo@rop.local", "demo123"));
        assertTrue(SessionUtil.isLoggedIn(ctx));
        assertEquals("tok-1", SessionUtil.getUserToken(ctx));
        assertEquals("1", SessionUtil.getUserId(ctx));
    }

    @Test
    public void emailSignInMessages() throws Exception {
        emailSignIn("demo@rop.local", "nope");
        // A wrong password is judged by the server, so the toast arrives later and is waited for.
        Wait.until(() -> "Wrong password".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(SessionUtil.isLoggedIn(ctx));
        emailSignIn("demo@rop", "demo123");
        // A bad email and an empty password are rejected without waiting, so their toasts are
        // checked straight after the click.
        assertEquals("Please enter valid email", ShadowToast.getTextOfLatestToast());
        emailSignIn("demo@rop.local", "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void googleSignInSyncsTheUserWithTheServer() throws Exception {
        // The second FirebaseUser argument is the phone number, left null here.
        SignInStandInActivity.answerWith(new FirebaseUser("g-42", null, "Gina Park", "gina@rop.local", null));
        FirebaseSignUpActivity a = open();
        googleSignIn(a);
        assertOpensMain(a);
        assertTrue(SessionUtil.isLoggedIn(ctx));
        // Name and email reach AppSettings only after the server sync, which assertOpensMain has
        // waited for.
        assertEquals("Gina Park", new AppSettings(ctx).getProfile().getName());
        assertEquals("gina@rop.local", new AppSettings(ctx).getProfileDetails().getEmail());
        // the phone button with this account, which has no phone number
        a.findViewById(R.id.phoneAuthButton).performClick();
    }

    @Test
    public void googleSignInWithTheServerDownSaysSo() throws Exception {
        SignInStandInActivity.answerWith(new FirebaseUser("g-7", null, "Gina", "gina@rop.local", null));
        FirebaseSignUpActivity a = open();
        // The config is already stored, so closing the server now fails only the user sync after
        // Google sign-in.
        server.close();
        googleSignIn(a);
        Wait.until(() -> ctx.getString(R.string.something_went_wrong).equals(ShadowToast.getTextOfLatestToast()), 5000);
        // After the failure the progress bar is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void cancelledOrOfflineGoogleSignInSaysSo() throws Exception {
        // A null answer stands for a cancelled sign-in and gives the "Canceled" toast.
        SignInStandInActivity.answerWith(null);
        FirebaseSignUpActivity a = open();
        googleSignIn(a);
        assertEquals("Canceled", ShadowToast.getTextOfLatestToast());

        SignInStandInActivity.answerWith(new FirebaseUser("g-9", null, "Gina", "gina@rop.local", null));
        // The same screen is used again with no active network. The sign-in is refused with "No
        // internet" and nothing is stored.
        shadowOf(ctx.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        googleSignIn(a);
        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionUtil.isLoggedIn(ctx));
    }

    @Test
    public void backClosesTheAppOnlyWhenLoginIsMandatory() throws Exception {
        FirebaseSignUpActivity a = open();
        // With login optional, back just finishes the screen.
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // open() stores the config again, so the new screen sees login as required and hides its
        // close button.
        server.setLoginRequired(true);
        FirebaseSignUpActivity mandatory = open();
        assertEquals(View.GONE, mandatory.findViewById(R.id.close_iv).getVisibility());
        SecurityManager previous = System.getSecurityManager();
        // checkPermission accepts everything, so installing this manager and other checks pass.
        // checkExit throws, so System.exit surfaces as an exception carrying its status, which the
        // test can catch.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(java.security.Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        try {
            mandatory.onBackPressed();
            fail("the app should exit");
        } catch (SecurityException expected) {
            // The app asks to exit with status 0; the finally block puts back the previous manager
            // either way.
            assertEquals("exit 0", expected.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
    }

    @Test
    public void signUpCreatesAnAccountThatCanSignIn() throws Exception {
        FirebaseSignUpActivity signIn = open();
        signIn.findViewById(R.id.signup).performClick();
        // The sign-up screen is built from the intent the sign-in screen started, so it gets the
        // same extras.
        SignUpActivity a = Robolectric.buildActivity(SignUpActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        fill(a, new int[]{R.id.name, R.id.email, R.id.password}, "Nora Vale", "nora@rop.local", "nora789");
        a.findViewById(R.id.signup).performClick();
        assertOpensMain(a);
        assertTrue(SessionUtil.isLoggedIn(ctx));

        // Clearing the session and profile first means the sign-in below must fetch the account
        // and its name back from the server.
        SessionUtil.clearSession(ctx);
        new AppSettings(ctx).clear();
        assertOpensMain(emailSignIn("nora@rop.local", "nora789"));
        assertEquals("Nora Vale", new AppSettings(ctx).getProfile().getName());
    }

    @Test
    public void passwordResetShowsTheServersAnswer() throws Exception {
        FirebaseSignUpActivity signIn = open();
        signIn.findViewById(R.id.reset_pass).performClick();
        PassResetActivity a = Robolectric.buildActivity(PassResetActivity.class, shadowOf(signIn).getNextStartedActivity()).setup().get();
        fill(a, new int[]{R.id.email}, "demo@rop.local").findViewById(R.id.reset).performClick();
        TextView message = a.findViewById(R.id.message);
        // The server's answer fills the message later; this polls until it has text.
        Wait.until(() -> message.getText().length() > 0, 5000);
        assertEquals("A reset link was sent to demo@rop.local", message.getText().toString());
    }
}
