package com.google.android.exoplayer2;

import android.content.Context;

// Stand-in for ExoPlayer 2.15's DefaultRenderersFactory. The stand-in player renders nothing, so the mode is taken
// and not used.
public class DefaultRenderersFactory {

    public DefaultRenderersFactory(Context context) {
    }

    public DefaultRenderersFactory setExtensionRendererMode(int extensionRendererMode) {
        return this;
    }
}
