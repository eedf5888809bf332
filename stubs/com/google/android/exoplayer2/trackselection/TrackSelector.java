package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

// Stand-in for ExoPlayer 2.15's TrackSelector: what SimpleExoPlayer.Builder takes; the player hands it what it
// mapped once the item is ready.
public abstract class TrackSelector {

    public abstract void onSelectionActivated(@Nullable Object info);
}
