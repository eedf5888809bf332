package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's C: the constants the stand-in player and the track dialog use, with their real values.
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int TRACK_TYPE_AUDIO = 1;
    public static final int TRACK_TYPE_VIDEO = 2;
    public static final int TRACK_TYPE_TEXT = 3;
}
