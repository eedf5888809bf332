package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.upstream.DataSource;

// Stand-in for ExoPlayer 2.15's DefaultMediaSourceFactory; the stand-in player fetches nothing through it.
public final class DefaultMediaSourceFactory implements MediaSourceFactory {

    public DefaultMediaSourceFactory(DataSource.Factory dataSourceFactory) {
    }
}
