package com.google.android.exoplayer2;

// Stand-in for ExoPlayer 2.15's Player: the playback states and the listener (SimpleExoPlayer implements it).
public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    int TIMELINE_CHANGE_REASON_SOURCE_UPDATE = 1;

    interface Listener {
        default void onTimelineChanged(Timeline timeline, int reason) {
        }

        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }
    }
}
