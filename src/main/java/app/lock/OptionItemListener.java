/*
 * Routes Setting-tab row clicks by id to the matching setup screen; the position is ignored and
 * ids without a case, such as 4, do nothing.
 */
package app.lock;

import android.content.Intent;

/**
 * General rows of the Setting tab: 0 lock type, 1 change pattern, 2 change PIN, 3 change password,
 * 5 recovery method.
 */
final class OptionItemListener implements OnSelectionChangedListener {
	final LockSettingsFragment host;

	OptionItemListener(LockSettingsFragment host) {
		this.host = host;
	}

	public final void onSelectionChanged(int position, int id) {
		Intent intent;
		switch (id) {
		case 0:
			// Request 28 rebuilds the rows that depend on the lock type.
			host.startActivityForResult(new Intent(host.getActivity(), LockTypeActivity.class), 28);
			break;
		case 1:
			// Only the lock-type screen is started for a result; the others are plain starts.
			host.startActivity(new Intent(host.getActivity(), PatternSetupActivity.class));
			break;
		case 2:
			// Ids 2 and 3 open the same PasswordSetupActivity and differ only in the PasswordType
			// extra it receives.
			intent = new Intent(host.getActivity(), PasswordSetupActivity.class);
			intent.putExtra("PasswordType", 131072);
			host.startActivity(intent);
			break;
		case 3:
			intent = new Intent(host.getActivity(), PasswordSetupActivity.class);
			intent.putExtra("PasswordType", 262144);
			host.startActivity(intent);
			break;
		case 5:
			host.startActivity(new Intent(host.getActivity(), RecoveryMethodActivity.class));
			break;
		}
	}
}
