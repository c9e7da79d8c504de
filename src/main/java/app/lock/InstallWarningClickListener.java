/*
 * A dialog button handler for the install-location warning: if the check box is ticked at click
 * time, it stores ShowInstallOnSDCardWarning as false; if unticked, nothing changes.
 */
package app.lock;

import android.content.DialogInterface;
import android.widget.CheckBox;

final class InstallWarningClickListener implements DialogInterface.OnClickListener {
	final InstallWarningDialogFragment owner;

	private final CheckBox checkBox;

	InstallWarningClickListener(final InstallWarningDialogFragment owner, final CheckBox checkBox) {
		this.owner = owner;
		this.checkBox = checkBox;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		if (checkBox.isChecked()) {
			LockPrefs.putBoolean(owner.getActivity(), "ShowInstallOnSDCardWarning", false);
		}
	}
}
