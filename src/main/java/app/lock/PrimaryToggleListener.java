/*
 * Sits between the Setting tab's switches and storage: requestLockChange decides whether a switch
 * may flip, then onLockChanged stores the new value in LockPrefs and, for the notification
 * switches, sends an "Action" command to LockService. The preference is always written before the
 * service is started, because ServiceCommandHandler reads it back from LockPrefs rather than from
 * the intent.
 */
package app.lock;

import android.content.Intent;

/**
 * Top switches of the Setting tab: 0 the lock itself, 1 delay lock, 3 notification, 4 transparent
 * notification icon.
 */
final class PrimaryToggleListener implements LockStateListener {
	final LockSettingsFragment host;

	PrimaryToggleListener(LockSettingsFragment host) {
		this.host = host;
	}

	// The lock switch only flips when toggleLock did not have to open a setup screen first.
	public final boolean requestLockChange(int id, boolean checked) {
		if (id == 0) {
			return LockSettingsFragment.toggleLock(host);
		}
		// Switches other than 0 always flip.
		return true;
	}

	public final void onLockChanged(int id, boolean checked) {
		// Ids not listed here, such as 0, store nothing in this method.
		switch (id) {
		case 1:
			LockPrefs.putBoolean(host.settings.context, "DelayLockEnabled", checked);
			break;
		case 3:
			LockPrefs.putBoolean(host.settings.context, "NotificationEnabled", checked);
			// Command 1 starts the foreground notification and 2 removes it in
			// ServiceCommandHandler.
			tellService(checked ? 1 : 2);
			break;
		case 4:
			LockPrefs.putBoolean(host.settings.context, "NotificationTransparent", checked);
			// Command 9 makes the service re-read "NotificationTransparent" and choose its
			// notification.
			tellService(9);
			break;
		}
	}

	// A running lock service shows the new notification state at once.
	private void tellService(int action) {
		// When the lock is off no command is sent, though the preference has already been saved.
		if (host.settings.isLockPatternEnabled()) {
			Intent intent = new Intent(host.settings.context, LockService.class);
			intent.putExtra("Action", action);
			host.settings.context.startService(intent);
		}
	}
}
