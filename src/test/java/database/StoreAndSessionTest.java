/*
 * Checks the app's local store and session helpers against a BackendServer that each test starts
 * on a free port and closes afterwards. signIn copies the sign-in flow, so later checks through
 * AppSettings and SessionUtil see the stored user and the login flag. The tests cover storage
 * shared across AppSettings instances, clearing, login state before and after sign-out, and the
 * subscription that SessionUtil.activate fetches and stores.
 */
package database;

import static org.junit.Assert.*;

import android.content.Context;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import api.AppConfigService;
import api.LoginApi;
import api.ProfileApi;
import model.ProfileResponse;
import network.RetrofitClient;
import server.BackendServer;
import subscription.ActivePlan;
import testutil.Wait;
import util.SessionUtil;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class StoreAndSessionTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void start() {
        // Port 0 lets the system pick a free port, so baseUrl is reassigned before every test to
        // the URL of this test's server.
        server = BackendServer.start(0);
        ApiSettings.baseUrl = server.url();
    }

    @After
    public void stop() {
        server.close();
    }

    /** What sign-in does with the server's answer (FirebaseSignUpActivity). */
    private ProfileResponse signIn() throws Exception {
        ProfileResponse user = RetrofitClient.getInstance().create(LoginApi.class).login("YOUR_API_KEY", "demo@rop.local", "demo123").execute().body();
        new AppSettings(ctx).saveUserData(user);
        ctx.getSharedPreferences("login_status", Context.MODE_PRIVATE).edit().putBoolean("login_status", true).apply();
        return user;
    }

    @Test
    public void storeKeepsConfigUserAndProfileAcrossInstancesAndClears() throws Exception {
        // Building an AppSettings with a null context must not throw; the test only passes this
        // line if it returns normally.
        new AppSettings(null); // HomeFragment's field initializer: opens lazily
        AppSettings store = new AppSettings(ctx);
        store.cacheConfig(RetrofitClient.getInstance().create(AppConfigService.class).getConfig("YOUR_API_KEY").execute().body(), 1L);
        ProfileResponse user = signIn();
        store.saveProfileDetails(RetrofitClient.getInstance().create(ProfileApi.class).getProfileDetails("YOUR_API_KEY", user.getUserId()).execute().body());

        AppSettings again = new AppSettings(ctx);
        // The version read back is the 1L passed to cacheConfig, seen through a fresh instance, so
        // it outlives the object that wrote it.
        assertEquals(1, again.getSavedVersion());
        assertEquals("banner-local-1", again.getConfig().getAdConfig().getBannerUnitId());
        assertEquals("Demo User", again.getProfile().getName());
        assertEquals("US", SessionUtil.getCountryCode(ctx));

        // clear drops the profile and the country code but keeps the cached config, while
        // clearCache drops the config and resets the version to 0; each step is checked through
        // the other instance.
        again.clear();
        assertNull(store.getProfile());
        assertNull(SessionUtil.getCountryCode(ctx));
        assertNotNull(store.getConfig());
        store.clearCache();
        assertNull(again.getConfig());
        assertEquals(0, again.getSavedVersion());
    }

    @Test
    public void loginStateTokenAndUserIdAfterLoginAndSignOut() throws Exception {
        assertFalse(SessionUtil.isLoggedIn(ctx));
        ProfileResponse user = signIn();
        assertTrue(SessionUtil.isLoggedIn(ctx));
        assertEquals(user.getToken(), SessionUtil.getUserToken(ctx));
        // The demo account is the server's user "1", the same id setActivePlan uses later.
        assertEquals("1", SessionUtil.getUserId(ctx));

        new AppSettings(ctx).clear(); // MoreFragment's sign-out
        SessionUtil.clearSession(ctx);
        assertFalse(SessionUtil.isLoggedIn(ctx));
        assertNull(SessionUtil.getUserToken(ctx));
        assertNull(SessionUtil.getUserId(ctx));
    }

    @Test
    public void subscriptionChecksAndActivateStoresTheServersAnswer() throws Exception {
        signIn();
        assertFalse(SessionUtil.hasSubscription(ctx));
        assertFalse(SessionUtil.isActive(ctx));

        AppSettings store = new AppSettings(ctx);
        // Gson's lenient parsing accepts the unquoted keys and single quotes; an expiry long in
        // the past makes hasSubscription true while isActive and shouldHideAds stay false.
        store.saveActivePlan(new Gson().fromJson("{planName:'Old', expireDate:'2020-01-31'}", ActivePlan.class));
        assertTrue(SessionUtil.hasSubscription(ctx));
        assertFalse(SessionUtil.isActive(ctx));
        assertFalse(SessionUtil.shouldHideAds(ctx));

        // activate answers asynchronously, so Wait polls the main looper for up to 5000 ms until
        // the stale plan has been removed.
        SessionUtil.activate(ctx); // the server has no current plan for the user: 404
        Wait.until(() -> !SessionUtil.hasSubscription(ctx), 5000);

        String expires = LocalDate.now().plusDays(30).toString();
        // A plan that started yesterday and ends in 30 days counts as active, so activate stores
        // it and ads are hidden.
        server.setActivePlan("1", "Premium", LocalDate.now().minusDays(1).toString(), expires);
        SessionUtil.activate(ctx);
        Wait.until(() -> SessionUtil.hasSubscription(ctx), 5000);
        assertTrue(SessionUtil.isActive(ctx));
        assertTrue(SessionUtil.shouldHideAds(ctx));
        assertEquals(expires, store.getActivePlan().getExpireDate());
        // One plan stored through activate gives a count of 1, after the 404 answer removed the
        // old one.
        assertEquals(1, store.getSubscriptionCount());
    }
}
