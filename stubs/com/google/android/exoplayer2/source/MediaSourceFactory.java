package com.google.android.exoplayer2.source;

// Stand-in for ExoPlayer 2.15's MediaSourceFactory: what SimpleExoPlayer.Builder takes.
public interface MediaSourceFactory {
}
