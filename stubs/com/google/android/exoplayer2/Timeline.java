package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's Timeline: how many items (windows) the player has loaded.
public abstract class Timeline {
    public abstract int getWindowCount();
}
