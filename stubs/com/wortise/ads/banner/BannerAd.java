/*
 * Draws a yellow label box whose 50 dp default height becomes pixels, e.g. 100 px at density 2.
 */
package com.wortise.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wortise.ads.AdSize;

// Stand-in for the Wortise ads SDK's BannerAd: loading shows a labelled box of the ad size; nothing is fetched.
public class BannerAd extends FrameLayout {

    private AdSize adSize = AdSize.HEIGHT_50;
    private String adUnitId;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        TextView label = new TextView(getContext());
        label.setText("Ad · " + adUnitId);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.BLACK);
        label.setBackgroundColor(Color.rgb(255, 213, 79));
        int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
        removeAllViews();
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
