/*
 * Checks which of the three ad kinds appear, depending on the config's ads flag and on the user's
 * plan, against a backend started for each test. Each round loads all three ads into fresh
 * containers and runs the main looper. It then reports whether the banner was shown, whether the
 * native ad was shown, and whether the interstitial was logged.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.RelativeLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.gson.Gson;
import com.wortise.ads.banner.BannerAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.LocalDate;

import database.AppSettings;
import server.BackendServer;
import testutil.Accounts;
import subscription.ActivePlan;
import util.GenreList;
import utils.ApiSettings;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private Activity activity;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start(0);
        // Points the API at this test's server before the activity and the stored config are made.
        ApiSettings.baseUrl = server.url();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        Accounts.storeConfig(activity);
        // adsEnabled is static, so tearDown sets it back to false to keep it from leaking into
        // other tests.
        GenreList.adsEnabled = true;
    }

    @After
    public void tearDown() {
        server.close();
        GenreList.adsEnabled = false;
    }

    /** Loads all three ads; answers whether banner, native banner and interstitial showed. */
    private boolean[] loadAll() throws Exception {
        // Clears earlier log lines so that the interstitial check sees only this round's entries.
        ShadowLog.clear();
        RelativeLayout bannerBase = new RelativeLayout(activity);
        NativeAdLayout nativeBase = new NativeAdLayout(activity);
        BannerAds.loadBanner(activity, bannerBase);
        NativeBannerAds.loadNativeAd(activity, nativeBase);
        InterstitialAds.loadInterstitial(activity);
        // Runs the callbacks the loaders posted to the main thread before the containers are read.
        shadowOf(Looper.getMainLooper()).idle();
        boolean banner = bannerBase.getChildCount() == 1 && bannerBase.getChildAt(0) instanceof BannerAd;
        return new boolean[]{banner, nativeBase.getChildCount() == 1, !ShadowLog.getLogsForTag("WortiseStandIn").isEmpty()};
    }

    @Test
    public void adsShownWhenOnAndUserNotAdFree() throws Exception {
        assertArrayEquals(new boolean[]{true, true, true}, loadAll());
        assertEquals("Ad · banner-local-1", ((android.widget.TextView) BannerAds.banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void adsSkippedWhenOffInConfigOrUserAdFree() throws Exception {
        // The native banner has no such check: it always loads.
        GenreList.adsEnabled = false;
        assertArrayEquals(new boolean[]{false, true, false}, loadAll());

        GenreList.adsEnabled = true;
        // LocalDate prints yyyy-MM-dd, the form the plan's expiry is compared in. Ten days ahead
        // keeps the plan unexpired, so the user counts as ad-free.
        String expires = LocalDate.now().plusDays(10).toString();
        new AppSettings(activity).saveActivePlan(new Gson().fromJson("{planName:'Premium', expireDate:'" + expires + "'}", ActivePlan.class));
        assertArrayEquals(new boolean[]{false, true, false}, loadAll());
    }
}
