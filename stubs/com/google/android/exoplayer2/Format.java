package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

// Stand-in for ExoPlayer 2.15's Format: the two fields the track dialog reads. The stand-in player makes the
// formats of what it maps.
public final class Format {
    @Nullable
    public final String label;
    @Nullable
    public final String language;

    Format(@Nullable String label, @Nullable String language) {
        this.label = label;
        this.language = language;
    }
}
