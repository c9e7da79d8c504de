/*
 * Handles the owner fragment's four switches: each item id 0 to 3 flips one stored lock flag and,
 * when the lock pattern is enabled, starts the lock service with an Action code that depends on
 * which way the flag moved.
 */
package app.lock;

import android.content.Intent;

final class LockToggleListener implements LockStateListener {
	final DeviceAdminFragment owner;

	/**
	 * Approving every request lets ToggleItemView flip its state and then call onLockChanged.
	 */
	public final boolean requestLockChange(int id, boolean value) {
		return true;
	}

	LockToggleListener(DeviceAdminFragment owner) {
		this.owner = owner;
	}

	/**
	 * The passed value is not read; each case inverts the stored preference itself, and ids
	 * outside 0 to 3 do nothing.
	 */
	public final void onLockChanged(int id, boolean value) {
		LockSettings lockInstance;
		boolean wasLocked;
		Intent intent;
		switch (id) {
		case 0:
			lockInstance = owner.prefs;
			// The default true means an unset key counts as on, so the first toggle stores false
			// and sends 15.
			wasLocked = LockPrefs.getBoolean(lockInstance.context, "LockSetting", true);
			LockPrefs.putBoolean(lockInstance.context, "LockSetting", !wasLocked);
			// Without an enabled lock pattern only the preference changes and the service is not
			// started.
			if (lockInstance.isLockPatternEnabled()) {
				intent = new Intent(lockInstance.context, LockService.class);
				if (wasLocked)
					intent.putExtra("Action", 15);
				else
					intent.putExtra("Action", 14);
				lockInstance.context.startService(intent);
			}
			break;
		case 1:
			lockInstance = owner.prefs;
			// This flag alone defaults to false, so its first toggle stores true and sends 16.
			wasLocked = LockPrefs.getBoolean(lockInstance.context, "LockAndroidMarket", false);
			LockPrefs.putBoolean(lockInstance.context, "LockAndroidMarket", !wasLocked);
			if (lockInstance.isLockPatternEnabled()) {
				intent = new Intent(lockInstance.context, LockService.class);
				if (wasLocked)
					intent.putExtra("Action", 17);
				else
					intent.putExtra("Action", 16);
				lockInstance.context.startService(intent);
			}
			break;
		case 2:
			lockInstance = owner.prefs;
			wasLocked = LockPrefs.getBoolean(lockInstance.context, "LockInstallApp", true);
			LockPrefs.putBoolean(lockInstance.context, "LockInstallApp", !wasLocked);
			if (lockInstance.isLockPatternEnabled()) {
				intent = new Intent(lockInstance.context, LockService.class);
				if (wasLocked)
					intent.putExtra("Action", 11);
				else
					intent.putExtra("Action", 10);
				lockInstance.context.startService(intent);
			}
			break;
		case 3:
			lockInstance = owner.prefs;
			wasLocked = LockPrefs.getBoolean(lockInstance.context, "LockUninstallApp", true);
			LockPrefs.putBoolean(lockInstance.context, "LockUninstallApp", !wasLocked);
			if (lockInstance.isLockPatternEnabled()) {
				intent = new Intent(lockInstance.context, LockService.class);
				if (wasLocked)
					intent.putExtra("Action", 13);
				else
					intent.putExtra("Action", 12);
				lockInstance.context.startService(intent);
			}
			break;
		}
	}
}
