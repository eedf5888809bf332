package com.google.android.gms.ads.formats;

// Stand-in for Google Mobile Ads' UnifiedNativeAd (play-services-ads 19.x), of which the app only ever destroys one.
public abstract class UnifiedNativeAd {
    public abstract void destroy();
}
