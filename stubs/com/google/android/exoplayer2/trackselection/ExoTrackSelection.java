package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer 2.15's ExoTrackSelection: only its Factory type is named by the app.
public interface ExoTrackSelection {
    interface Factory {
    }
}
