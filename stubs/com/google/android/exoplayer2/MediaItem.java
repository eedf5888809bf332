package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.annotation.Nullable;

// Stand-in for ExoPlayer 2.15's MediaItem: what to play (its uri in playbackProperties). The stand-in player plays
// nothing, so the MIME type is taken and not used.
public final class MediaItem {

    public static final class PlaybackProperties {
        public final Uri uri;

        private PlaybackProperties(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private Uri uri;

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new PlaybackProperties(uri));
        }
    }

    @Nullable
    public final PlaybackProperties playbackProperties;

    private MediaItem(@Nullable PlaybackProperties playbackProperties) {
        this.playbackProperties = playbackProperties;
    }
}
