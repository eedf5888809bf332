package com.google.android.exoplayer2.upstream;

import java.util.Map;

// Stand-in for ExoPlayer 2.15's DefaultHttpDataSource: only its Factory is used. The stand-in player fetches
// nothing, so the request headers are taken and not used.
public final class DefaultHttpDataSource {

    public static final class Factory implements DataSource.Factory {
        public Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
            return this;
        }
    }
}
