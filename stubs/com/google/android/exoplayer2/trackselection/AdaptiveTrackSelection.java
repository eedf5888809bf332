package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer 2.15's AdaptiveTrackSelection: only its Factory is used.
public final class AdaptiveTrackSelection {

    public static final class Factory implements ExoTrackSelection.Factory {
    }
}
