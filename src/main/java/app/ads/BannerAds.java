/*
 * Adds a 50-dp-high banner ad to the given layout and starts loading it, unless the session says
 * to hide ads or the global ads flag is off; the ad unit ID comes from the stored app config.
 */
package app.ads;

import android.app.Activity;
import android.widget.RelativeLayout;

import com.wortise.ads.AdSize;
import com.wortise.ads.banner.BannerAd;

import config.AdConfig;
import util.GenreList;
import util.SessionUtil;
import database.AppSettings;

public class BannerAds {
    public static BannerAd banner;
    public static void loadBanner(Activity act, RelativeLayout base) {
        if (!SessionUtil.shouldHideAds(act) && GenreList.adsEnabled) {
            AdConfig adConfig = new AppSettings(act).getConfig().getAdConfig();
            banner = new BannerAd(act);
            banner.setAdSize(AdSize.HEIGHT_50);
            banner.setAdUnitId(adConfig.getBannerUnitId());
            base.addView(banner);
            banner.loadAd();
        }
    }
}
