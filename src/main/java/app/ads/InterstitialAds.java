/*
 * Loads a full-screen interstitial ad for an activity and shows it the moment loading finishes, so
 * one call to loadInterstitial is enough to display an ad. The same two gates as the banner apply:
 * there is no ad when the session hides ads or the global ads flag is false. The ad unit ID is
 * read again from the stored app config on every call.
 */
package app.ads;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.wortise.ads.AdError;
import com.wortise.ads.interstitial.InterstitialAd;

import util.GenreList;
import util.SessionUtil;
import database.AppSettings;

public class InterstitialAds {
    /**
     * Replaced on each call that passes the gates, so it references only the latest ad.
     */
    private static InterstitialAd interstitial;
    public static void loadInterstitial(Activity activity) {

        if (!SessionUtil.shouldHideAds(activity) && GenreList.adsEnabled) {
            String interstitialAdUnitId = new AppSettings(activity).getConfig().getAdConfig().getInterstitialUnitId();

            interstitial = new InterstitialAd(activity, interstitialAdUnitId);
            interstitial.loadAd();

            interstitial.setListener(new InterstitialAd.Listener() {
                @Override
                public void onInterstitialClicked(@NonNull InterstitialAd ad) {
                }

                @Override
                public void onInterstitialDismissed(@NonNull InterstitialAd ad) {
                }

                @Override
                public void onInterstitialFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError error) {
                }

                @Override
                public void onInterstitialFailedToShow(@NonNull InterstitialAd ad, @NonNull AdError error) {
                }

                @Override
                public void onInterstitialImpression(@NonNull InterstitialAd ad) {
                }

                @Override
                public void onInterstitialLoaded(@NonNull InterstitialAd ad) {
                    // Display the ad as soon as it is loaded

                    ad.showAd();
                }

                @Override
                public void onInterstitialShown(@NonNull InterstitialAd ad) {


                }
            });
        }
    }
}
