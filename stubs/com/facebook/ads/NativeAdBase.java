/*
 * Until loadAd's posted task runs, every label getter returns null and hasCallToAction false;
 * unregisterView clears the click listener of each view in registeredViews, then empties it.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

// Stand-in for the Facebook Audience Network's NativeAdBase: a load reports onAdLoaded (posted on the main looper)
// and the ad then carries the stand-in's own labels; registered views (NativeBannerAd) report clicks. Nothing is fetched.
public abstract class NativeAdBase implements Ad {

    public static class NativeLoadAdConfig {
        NativeAdListener listener;
    }

    public static final class NativeAdLoadConfigBuilder extends NativeLoadAdConfig {
        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return this;
        }
    }

    final List<View> registeredViews = new ArrayList<>();
    NativeAdListener listener;
    private boolean loaded;

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            if (listener != null) listener.onAdLoaded(this);
        });
    }

    public String getAdvertiserName() {
        return loaded ? "Sponsored ad" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Stand-in advertiser" : null;
    }

    public String getSponsoredTranslation() {
        return loaded ? "Sponsored" : null;
    }

    public String getAdCallToAction() {
        return loaded ? "Learn more" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public void unregisterView() {
        for (View v : registeredViews) v.setOnClickListener(null);
        registeredViews.clear();
    }
}
