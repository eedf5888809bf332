package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSourceFactory;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.TrackSelector;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

// Stand-in for ExoPlayer 2.15's SimpleExoPlayer: plays nothing, but moves through the real states and tells its
// listeners: prepare() -> BUFFERING, then (posted on the main looper) the timeline and READY; the position runs with
// the clock while READY and playWhenReady; reaching the end -> ENDED; stop() -> IDLE. Every item has the same fixed
// stand-in length, DURATION_MS. Events are delivered at once on the calling thread, as ExoPlayer does on its own.
// On READY it maps the item for the track selector: a video and an audio renderer, each with the one track a plain
// file gives (a format without label or language).
public class SimpleExoPlayer implements Player {

    public static final long DURATION_MS = 10 * 60 * 1000;

    // Seek increments and the media source factory shape real loading and seeking steps: taken and not used by the
    // stand-in.
    public static final class Builder {
        private TrackSelector trackSelector;

        public Builder(Context context) {
        }

        public Builder setMediaSourceFactory(MediaSourceFactory mediaSourceFactory) {
            return this;
        }

        public Builder setTrackSelector(TrackSelector trackSelector) {
            this.trackSelector = trackSelector;
            return this;
        }

        public Builder setSeekBackIncrementMs(long seekBackIncrementMs) {
            return this;
        }

        public Builder setSeekForwardIncrementMs(long seekForwardIncrementMs) {
            return this;
        }

        public SimpleExoPlayer build() {
            return new SimpleExoPlayer(trackSelector);
        }
    }

    private static final Timeline ONE_ITEM = new Timeline() {
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Runnable loaded = this::onLoaded;
    private final Runnable end = () -> update(this.playWhenReady, STATE_ENDED);
    private final TrackSelector trackSelector;
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    // Position at the moment 'since' (SystemClock.elapsedRealtime()).
    private long positionMs;
    private long since;

    private SimpleExoPlayer(TrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void setMediaItem(MediaItem mediaItem) {
        this.mediaItem = mediaItem;
        prepared = false;
        positionMs = 0;
        since = SystemClock.elapsedRealtime();
    }

    @Nullable
    public MediaItem getCurrentMediaItem() {
        return mediaItem;
    }

    public void prepare() {
        if (state != STATE_IDLE) return;
        update(playWhenReady, STATE_BUFFERING);
        handler.post(loaded);
    }

    private void onLoaded() {
        prepared = true;
        positionMs = Math.min(positionMs, DURATION_MS);
        for (Listener l : listeners) l.onTimelineChanged(ONE_ITEM, TIMELINE_CHANGE_REASON_SOURCE_UPDATE);
        trackSelector.onSelectionActivated(new MappedTrackInfo(new int[]{C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO},
                new TrackGroupArray[]{new TrackGroupArray(new TrackGroup(new Format(null, null))),
                        new TrackGroupArray(new TrackGroup(new Format(null, null)))}));
        update(playWhenReady, STATE_READY);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        update(playWhenReady, state);
    }

    public void seekTo(long positionMs) {
        this.positionMs = Math.max(0, prepared ? Math.min(positionMs, DURATION_MS) : positionMs);
        since = SystemClock.elapsedRealtime();
        update(playWhenReady, state == STATE_ENDED && this.positionMs < DURATION_MS ? STATE_READY : state);
    }

    public void stop() {
        handler.removeCallbacks(loaded);
        update(playWhenReady, STATE_IDLE);
    }

    public void release() {
        positionMs = getCurrentPosition();
        state = STATE_IDLE;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    // The stand-in draws no video, so the scaling mode has nothing to act on.
    public void setVideoScalingMode(int videoScalingMode) {
    }

    public int getPlaybackState() {
        return state;
    }

    public long getCurrentPosition() {
        if (state == STATE_READY && playWhenReady) {
            return Math.min(DURATION_MS, positionMs + SystemClock.elapsedRealtime() - since);
        }
        return positionMs;
    }

    public long getDuration() {
        return prepared ? DURATION_MS : C.TIME_UNSET;
    }

    private void update(boolean newPlayWhenReady, int newState) {
        positionMs = getCurrentPosition();
        since = SystemClock.elapsedRealtime();
        boolean changed = newPlayWhenReady != playWhenReady || newState != state;
        playWhenReady = newPlayWhenReady;
        state = newState;
        handler.removeCallbacks(end);
        if (state == STATE_READY && playWhenReady) handler.postDelayed(end, DURATION_MS - positionMs);
        if (changed) {
            for (Listener l : listeners) l.onPlayerStateChanged(playWhenReady, state);
        }
    }
}
