/*
 * Builds the player's track chooser as a dialog fragment; the factory method hands it the selector
 * and the dismiss listener instead of passing them as arguments. The dialog reads the selector's
 * mapped track info once, when it is created. It flattens the audio and text tracks of every
 * renderer into a list of positions and a parallel list of names. A tap writes an override back
 * into the same selector, so the choice applies to the player that owns it while the dialog stays
 * open.
 */
package util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.mitalia.rop.R;

import java.util.ArrayList;
import java.util.List;

/** The player's track-selection dialog. */
public class DialogUtils {

    /**
     * The selector and listener go into the fragment's fields, so they are in place before it
     * creates its dialog.
     */
    public static SelectionDialog buildSelectionDialog(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismiss) {
        SelectionDialog dialog = new SelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismiss = onDismiss;
        return dialog;
    }

    /**
     * The audio and text tracks of the selector's current mapped tracks as one single-choice list, the selected track
     * checked: the overridden one, else the first audio track, the selector's own choice when nothing overrides it.
     * Choosing one sets the override for its renderer. Until tracks are mapped it says there is nothing to choose.
     * Dismissing it tells the caller's listener.
     */
    public static class SelectionDialog extends DialogFragment {
        private DefaultTrackSelector trackSelector;
        private DialogInterface.OnDismissListener onDismiss;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Null until the player has mapped its tracks; the loop then adds nothing, and the
            // dialog shows the no-tracks message.
            MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                    .setTitle(R.string.tracks_title)
                    .setPositiveButton(android.R.string.ok, null);
            // Each row is {renderer, group, track}. names runs parallel to rows, so a tapped
            // position indexes both.
            List<int[]> rows = new ArrayList<>();
            List<String> names = new ArrayList<>();
            int checked = -1;
            int firstAudio = -1;
            for (int renderer = 0; info != null && renderer < info.getRendererCount(); renderer++) {
                int type = info.getRendererType(renderer);
                if (type != C.TRACK_TYPE_AUDIO && type != C.TRACK_TYPE_TEXT) continue;
                TrackGroupArray groups = info.getTrackGroups(renderer);
                SelectionOverride override = trackSelector.getParameters().getSelectionOverride(renderer, groups);
                for (int group = 0; group < groups.length; group++) {
                    for (int track = 0; track < groups.get(group).length; track++) {
                        Format format = groups.get(group).getFormat(track);
                        // The row index is taken before the add, so it is the position this track
                        // is about to get, for example 0 for the first row.
                        if (override != null && override.groupIndex == group && override.containsTrack(track)) checked = rows.size();
                        if (type == C.TRACK_TYPE_AUDIO && firstAudio < 0) firstAudio = rows.size();
                        rows.add(new int[]{renderer, group, track});
                        // Uses the label, else the language, else a number; the size is read after
                        // the add, so the first unnamed row shows 1.
                        names.add(format.label != null ? format.label
                                : format.language != null ? format.language : getString(R.string.track_number, rows.size()));
                    }
                }
            }
            if (rows.isEmpty()) {
                builder.setMessage(R.string.no_tracks);
            } else {
                // With no override and no audio track, for example only text tracks, -1 leaves no
                // item checked.
                builder.setSingleChoiceItems(names.toArray(new String[0]), checked >= 0 ? checked : firstAudio, (d, which) -> {
                    int[] row = rows.get(which);
                    // buildUponParameters keeps the other settings, and the new override replaces
                    // any earlier one for that renderer and group array.
                    trackSelector.setParameters(trackSelector.buildUponParameters()
                            .setSelectionOverride(row[0], info.getTrackGroups(row[0]), new SelectionOverride(row[1], row[2])));
                });
            }
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            // Lets the fragment finish its own dismissal first, then tells the caller's listener,
            // which may be null.
            super.onDismiss(dialog);
            if (onDismiss != null) onDismiss.onDismiss(dialog);
        }
    }
}
