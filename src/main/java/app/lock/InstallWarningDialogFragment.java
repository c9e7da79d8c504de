/*
 * Inflates the warning layout without a parent and builds the alert around it, with the positive
 * button going to PositiveClickListener. The checkbox is passed straight to the negative button's
 * listener, so no field keeps it.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.beathusbandprecious.difference.R;

/**
 * The dialog shows a custom view with a checkbox. The negative button's listener gets that
 * checkbox so it can read its state on click.
 */
public final class InstallWarningDialogFragment extends DialogFragment {

    public static InstallWarningDialogFragment newInstance() {
        return new InstallWarningDialogFragment();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null parent is enough here, because setView attaches the view to the dialog.
        View view =
                LayoutInflater.from(getActivity()).inflate(R.layout.nocyutyyfc, null);

        CheckBox checkBox =
                ((CheckBox) view.findViewById(R.id.zwgegbzsua));
        AlertDialog dialog =
                new AlertDialog.Builder(getActivity()).setTitle(R.string.rkcfbonzfn)
                        .setPositiveButton(R.string.tgqozmskug, new PositiveClickListener(this))
                        .setNegativeButton(R.string.sxgxonaene,
                                new InstallWarningClickListener(this, checkBox)).create();

        // Zero spacing lets the custom view fill the dialog's content area.
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
}
