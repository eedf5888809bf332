package com.google.android.exoplayer2.trackselection;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

// Stand-in for ExoPlayer 2.15's MappingTrackSelector: the mapped track info is what the stand-in player handed on
// when its item became ready (null before, as the real one answers before tracks are known).
public abstract class MappingTrackSelector extends TrackSelector {

    public static final class MappedTrackInfo {
        private final int[] rendererTrackTypes;
        private final TrackGroupArray[] rendererTrackGroups;

        public MappedTrackInfo(int[] rendererTrackTypes, TrackGroupArray[] rendererTrackGroups) {
            this.rendererTrackTypes = rendererTrackTypes;
            this.rendererTrackGroups = rendererTrackGroups;
        }

        public int getRendererCount() {
            return rendererTrackTypes.length;
        }

        public int getRendererType(int rendererIndex) {
            return rendererTrackTypes[rendererIndex];
        }

        public TrackGroupArray getTrackGroups(int rendererIndex) {
            return rendererTrackGroups[rendererIndex];
        }
    }

    @Nullable
    private MappedTrackInfo currentMappedTrackInfo;

    @Nullable
    public final MappedTrackInfo getCurrentMappedTrackInfo() {
        return currentMappedTrackInfo;
    }

    @Override
    public final void onSelectionActivated(@Nullable Object info) {
        currentMappedTrackInfo = (MappedTrackInfo) info;
    }
}
