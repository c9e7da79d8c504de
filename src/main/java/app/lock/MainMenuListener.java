/*
 * Rows are told apart by id alone and the position is ignored, so ids other than 1 and 2 fall
 * through with no action.
 */
package app.lock;

import android.content.Intent;

/**
 * Rows of the More tab: 1 app lock opens the advanced protection of system apps, 2 message lock
 * opens the app list to lock a messaging app.
 */
final class MainMenuListener implements OnSelectionChangedListener {
	final SettingsFragment host;

	MainMenuListener(SettingsFragment host) {
		this.host = host;
	}

	public final void onSelectionChanged(int position, int id) {
		switch (id) {
		case 1:
			// The dialog is shown through the host's fragment manager under the tag deviceAdmin.
			new DeviceAdminFragment().show(host.getFragmentManager(), "deviceAdmin");
			break;
		case 2:
			host.startActivity(new Intent(host.getActivity(), ListIndexer.class));
			break;
		}
	}
}
