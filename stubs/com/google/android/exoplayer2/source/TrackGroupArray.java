package com.google.android.exoplayer2.source;

// Stand-in for ExoPlayer 2.15's TrackGroupArray: the track groups of one renderer.
public final class TrackGroupArray {
    public final int length;
    private final TrackGroup[] trackGroups;

    public TrackGroupArray(TrackGroup... trackGroups) {
        this.trackGroups = trackGroups;
        length = trackGroups.length;
    }

    public TrackGroup get(int index) {
        return trackGroups[index];
    }
}
