package com.google.android.exoplayer2;

import android.net.Uri;

import androidx.annotation.Nullable;

// Stand-in for ExoPlayer 2.15's MediaItem: what to play (uri and MIME type in playbackProperties).
public final class MediaItem {

    public static final class PlaybackProperties {
        public final Uri uri;
        @Nullable
        public final String mimeType;

        private PlaybackProperties(Uri uri, @Nullable String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }
    }

    public static final class Builder {
        private Uri uri;
        private String mimeType;

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMimeType(@Nullable String mimeType) {
            this.mimeType = mimeType;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(uri == null ? null : new PlaybackProperties(uri, mimeType));
        }
    }

    @Nullable
    public final PlaybackProperties playbackProperties;

    private MediaItem(@Nullable PlaybackProperties playbackProperties) {
        this.playbackProperties = playbackProperties;
    }
}
