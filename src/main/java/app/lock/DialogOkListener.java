/*
 * Reads the keys from the fragment's "apps" argument and splits each one at the pipe into package
 * and class. The host must be a MainTabActivity whose switcher fragment is a LockedAppsFragment,
 * or the casts fail.
 */
package app.lock;

import android.content.DialogInterface;

import java.util.ArrayList;

/**
 * Takes the listed "package|class" keys off the lock list, tells the lock service and refreshes
 * the Protect page.
 */
final class DialogOkListener implements DialogInterface.OnClickListener {
	final AppListDialogFragment owner;

	DialogOkListener(AppListDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PackageTracker tracker = PackageTracker.getInstance(owner.getActivity().getApplicationContext());
		ArrayList keys = owner.getArguments().getStringArrayList("apps");
		for (int i = 0; i < keys.size(); i++) {
			String[] parts = ((String) keys.get(i)).split("\\|");
			tracker.removeLockedApp(parts[0], parts[1]);
		}
		// The service is told once, after all removals are done.
		LockSettings.getInstance(owner.getActivity().getApplicationContext()).notifyLockService();
		LockedAppsFragment page = (LockedAppsFragment) ((MainTabActivity) owner.getActivity()).getSwitcherFragment();
		// The app list cache still leaves these apps out, so it is rebuilt off the UI thread.
		new Thread(new RefreshRunnable(page)).start();
		// reload runs at once on the UI thread while the rebuild thread may still be running.
		page.reload();
	}
}
