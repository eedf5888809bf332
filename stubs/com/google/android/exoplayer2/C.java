package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's C: the constant the stand-in player answers, with their real values.
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
}
