package util;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.mitalia.rop.R;

/** The player's track-selection dialog. */
public class DialogUtils {

    public static SelectionDialog buildSelectionDialog(DefaultTrackSelector trackSelector, DialogInterface.OnDismissListener onDismiss) {
        SelectionDialog dialog = new SelectionDialog();
        dialog.trackSelector = trackSelector;
        dialog.onDismiss = onDismiss;
        return dialog;
    }

    /**
     * Over the selector's current mapped tracks; until it has mapped some (the stand-in player maps none) it says
     * there is nothing to choose. Dismissing it tells the caller's listener.
     */
    public static class SelectionDialog extends DialogFragment {
        private DefaultTrackSelector trackSelector;
        private DialogInterface.OnDismissListener onDismiss;

        @NonNull
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            MappedTrackInfo info = trackSelector.getCurrentMappedTrackInfo();
            AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.MyAlertDialogTheme)
                    .setTitle(R.string.tracks_title)
                    .setPositiveButton(android.R.string.ok, null);
            if (info == null) builder.setMessage(R.string.no_tracks);
            return builder.create();
        }

        @Override
        public void onDismiss(@NonNull DialogInterface dialog) {
            super.onDismiss(dialog);
            if (onDismiss != null) onDismiss.onDismiss(dialog);
        }
    }
}
