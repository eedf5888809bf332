package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's Timeline: the player's loaded items, as its listener receives them.
public abstract class Timeline {
}
