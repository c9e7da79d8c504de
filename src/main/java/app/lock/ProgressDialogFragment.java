/*
 * Builds a progress dialog with a spinner and a fixed message; newInstance makes the fragment
 * non-cancellable, so back presses and outside taps do not close it and the caller has to dismiss
 * it.
 */
package app.lock;

import android.app.Dialog;
import android.os.Bundle;
import android.app.ProgressDialog;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class ProgressDialogFragment extends DialogFragment {

	public static ProgressDialogFragment newInstance() {
		ProgressDialogFragment progressdialogfragment = new ProgressDialogFragment();
		progressdialogfragment.setCancelable(false);
		return progressdialogfragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog progressdialog = new ProgressDialog(getActivity());
		progressdialog.setMessage(getString(R.string.gnhxjycgat));
		progressdialog.setIndeterminate(true);
		return progressdialog;
	}
}
