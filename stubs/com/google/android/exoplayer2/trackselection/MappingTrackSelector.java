package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

// Stand-in for ExoPlayer 2.15's MappingTrackSelector: the stand-in player loads no tracks, so there is never
// mapped track info to show (null, as the real one answers before tracks are known).
public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {
    }

    @Nullable
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return null;
    }
}
