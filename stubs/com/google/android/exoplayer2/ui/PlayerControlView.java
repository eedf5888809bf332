package com.google.android.exoplayer2.ui;

// Stand-in for ExoPlayer 2.15's PlayerControlView: only its VisibilityListener is used (by PlayerView).
public final class PlayerControlView {

    public interface VisibilityListener {
        void onVisibilityChange(int visibility);
    }
}
