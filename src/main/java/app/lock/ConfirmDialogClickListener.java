package app.lock;

import android.content.DialogInterface;

final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
	final ConfirmDialogFragment owner;

	ConfirmDialogClickListener(final ConfirmDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		// Confirming closes the screen that asked, as ConfirmDialogFragment3's OK does.
		owner.getActivity().finish();
	}
}
