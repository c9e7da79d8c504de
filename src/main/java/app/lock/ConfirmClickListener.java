/*
 * Builds the keys in list order, then saves them, drops the app cache and notifies the lock
 * service before the screen closes.
 */
package app.lock;

import android.view.View;

import java.util.ArrayList;

/**
 * Adds the checked apps of ListIndexer to the lock list as "package|class" keys and closes it.
 */
final class ConfirmClickListener implements View.OnClickListener {
	final ListIndexer owner;

	ConfirmClickListener(ListIndexer owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		ArrayList keys = new ArrayList();
		// selected is indexed like appItems, so the same i finds the checked app; a null array
		// passes an empty key list.
		for (int i = 0; owner.selected != null && i < owner.selected.length; i++) {
			if (owner.selected[i]) {
				ListItem item = (ListItem) owner.appItems.get(i);
				keys.add(PackageTracker.joinKey(item.getPackageName(), item.getActivityName()));
			}
		}
		owner.packageTracker.setLockedApps(keys);
		// The cached app list leaves locked apps out, so it must be built again.
		owner.packageTracker.clearCache();
		owner.settings.notifyLockService();
		owner.finish();
	}
}
