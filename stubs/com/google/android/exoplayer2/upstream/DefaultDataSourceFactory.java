package com.google.android.exoplayer2.upstream;

import android.content.Context;

// Stand-in for ExoPlayer 2.15's DefaultDataSourceFactory; the stand-in player fetches nothing through it.
public final class DefaultDataSourceFactory implements DataSource.Factory {

    public DefaultDataSourceFactory(Context context, DataSource.Factory baseDataSourceFactory) {
    }
}
