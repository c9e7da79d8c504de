/*
 * Shows a one-button alert with a message from the caller. newInstance puts the message in the
 * arguments bundle, which Android restores when the fragment is recreated, and onCreateDialog
 * reads it back.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class MarketErrorDialogFragment extends DialogFragment {
    public static MarketErrorDialogFragment newInstance(String message) {
        MarketErrorDialogFragment dialog = new MarketErrorDialogFragment();

        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        String msg = getArguments().getString("message");
        // A null click listener leaves the button to just close the dialog.
        return (new AlertDialog.Builder(getActivity()))
                .setMessage(msg)
                .setPositiveButton(R.string.dgndfjryov, null)
                .create();
    }
}
