package com.google.android.exoplayer2.source;

// Stand-in for ExoPlayer 2.15's MediaSource: only named as a type by the app.
public interface MediaSource {
}
