/*
 * Holds the dialog fragment so the click can reach its activity, which must be a MainTabActivity
 * or the cast throws; the button index is ignored.
 */
package app.lock;

import android.content.DialogInterface;

/**
 * The install-on-SD-card warning's positive button: opens this app's system details.
 */
final class PositiveClickListener implements DialogInterface.OnClickListener {
	final InstallWarningDialogFragment owner;

	PositiveClickListener(InstallWarningDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		MainTabActivity.openAppDetails((MainTabActivity) owner.getActivity());
	}
}
