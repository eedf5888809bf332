package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's C: the constants the app uses, with their real values.
public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final int VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING = 2;

    private C() {
    }
}
