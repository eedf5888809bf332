package com.google.android.exoplayer2.trackselection;

// Stand-in for ExoPlayer 2.15's TrackSelector: what SimpleExoPlayer.Builder takes.
public abstract class TrackSelector {
}
