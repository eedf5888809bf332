package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

// Stand-in for ExoPlayer 2.15's SubtitleView: a plain, empty view (the stand-in player has no text tracks).
public final class SubtitleView extends FrameLayout {

    public SubtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
