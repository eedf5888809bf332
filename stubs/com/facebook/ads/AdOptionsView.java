package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

// Stand-in for the Facebook Audience Network's AdOptionsView: a plain "AdChoices" label.
public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(10);
        addView(label);
    }
}
