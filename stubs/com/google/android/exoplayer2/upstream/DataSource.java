package com.google.android.exoplayer2.upstream;

// Stand-in for ExoPlayer 2.15's DataSource: only its Factory type is named by the app.
public interface DataSource {
    interface Factory {
    }
}
