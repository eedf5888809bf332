package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.List;

// Stand-in for the Facebook Audience Network's NativeBannerAd (see NativeAdBase): registering paints the icon box,
// logs the impression and makes the clickable views report clicks.
public class NativeBannerAd extends NativeAdBase {

    public NativeBannerAd(Context context, String placementId) {
    }

    public void registerViewForInteraction(View view, MediaView iconView, List<View> clickableViews) {
        unregisterView();
        iconView.setBackgroundColor(Color.rgb(66, 103, 178));
        registeredViews.addAll(clickableViews);
        for (View v : clickableViews) {
            v.setOnClickListener(clicked -> {
                if (listener != null) listener.onAdClicked(this);
            });
        }
        if (listener != null) listener.onLoggingImpression(this);
    }
}
