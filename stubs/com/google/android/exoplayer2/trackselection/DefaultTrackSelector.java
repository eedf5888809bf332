package com.google.android.exoplayer2.trackselection;

import android.content.Context;

// Stand-in for ExoPlayer 2.15's DefaultTrackSelector (see MappingTrackSelector).
public class DefaultTrackSelector extends MappingTrackSelector {

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
    }
}
