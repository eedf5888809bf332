package com.wortise.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.wortise.ads.AdError;

// Stand-in for the Wortise ads SDK's InterstitialAd: a load reports loaded (posted on the main looper, as a real
// load ends later); showing logs the ad and reports shown, impression and, posted, dismissed. Nothing is fetched.
public class InterstitialAd {

    public interface Listener {
        void onInterstitialClicked(@NonNull InterstitialAd ad);

        void onInterstitialDismissed(@NonNull InterstitialAd ad);

        void onInterstitialFailedToLoad(@NonNull InterstitialAd ad, @NonNull AdError error);

        void onInterstitialFailedToShow(@NonNull InterstitialAd ad, @NonNull AdError error);

        void onInterstitialImpression(@NonNull InterstitialAd ad);

        void onInterstitialLoaded(@NonNull InterstitialAd ad);

        void onInterstitialShown(@NonNull InterstitialAd ad);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String adUnitId;
    private Listener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        handler.post(() -> {
            loaded = true;
            if (listener != null) listener.onInterstitialLoaded(this);
        });
    }

    public void showAd() {
        if (!loaded) return;
        loaded = false;
        Log.i("WortiseStandIn", "interstitial shown: " + adUnitId);
        if (listener == null) return;
        listener.onInterstitialShown(this);
        listener.onInterstitialImpression(this);
        handler.post(() -> listener.onInterstitialDismissed(this));
    }
}
