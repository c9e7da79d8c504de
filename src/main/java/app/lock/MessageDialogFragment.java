/*
 * A dialog fragment showing one fixed message with a single positive button; its null listener
 * just lets the dialog close. newInstance sets no arguments, so every instance looks the same.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class MessageDialogFragment extends DialogFragment {
	public static MessageDialogFragment newInstance() {
		final MessageDialogFragment dialog = new MessageDialogFragment();

		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.ykkzbasdze).setPositiveButton(R.string.dgndfjryov, null);

		return builder.create();
	}
}
