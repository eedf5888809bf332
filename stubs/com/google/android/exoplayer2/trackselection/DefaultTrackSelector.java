/*
 * Context and factory are ignored here.
 */
package com.google.android.exoplayer2.trackselection;

import android.content.Context;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.HashMap;
import java.util.Map;

// Stand-in for ExoPlayer 2.15's DefaultTrackSelector (see MappingTrackSelector): its parameters keep the selection
// overrides set per renderer and track groups; the stand-in player plays nothing, so they change no playback.
public class DefaultTrackSelector extends MappingTrackSelector {

    private Parameters parameters = new Parameters(new HashMap<>());

    public DefaultTrackSelector(Context context, ExoTrackSelection.Factory trackSelectionFactory) {
    }

    public Parameters getParameters() {
        return parameters;
    }

    public void setParameters(ParametersBuilder parametersBuilder) {
        parameters = new Parameters(parametersBuilder.overrides);
    }

    public ParametersBuilder buildUponParameters() {
        return new ParametersBuilder(parameters);
    }

    public static final class Parameters {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides;

        private Parameters(Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides) {
            this.overrides = overrides;
        }

        @Nullable
        public SelectionOverride getSelectionOverride(int rendererIndex, TrackGroupArray groups) {
            Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
            return rendererOverrides == null ? null : rendererOverrides.get(groups);
        }
    }

    public static final class ParametersBuilder {
        private final Map<Integer, Map<TrackGroupArray, SelectionOverride>> overrides = new HashMap<>();

        private ParametersBuilder(Parameters parameters) {
            for (Map.Entry<Integer, Map<TrackGroupArray, SelectionOverride>> e : parameters.overrides.entrySet()) {
                overrides.put(e.getKey(), new HashMap<>(e.getValue()));
            }
        }

        public ParametersBuilder setSelectionOverride(int rendererIndex, TrackGroupArray groups, @Nullable SelectionOverride override) {
            Map<TrackGroupArray, SelectionOverride> rendererOverrides = overrides.get(rendererIndex);
            if (rendererOverrides == null) overrides.put(rendererIndex, rendererOverrides = new HashMap<>());
            rendererOverrides.put(groups, override);
            return this;
        }
    }

    public static final class SelectionOverride {
        public final int groupIndex;
        public final int[] tracks;

        public SelectionOverride(int groupIndex, int... tracks) {
            this.groupIndex = groupIndex;
            // Tracks are kept as passed, not copied and sorted as in ExoPlayer.
            this.tracks = tracks;
        }

        public boolean containsTrack(int track) {
            for (int t : tracks) {
                if (t == track) return true;
            }
            return false;
        }
    }
}
