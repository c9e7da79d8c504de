package app.lock;

import android.content.Intent;

/**
 * Rows of the More tab: 1 app lock shows the Protect page, 2 message lock opens the app list to
 * lock a messaging app.
 */
final class MainMenuListener implements OnSelectionChangedListener {
	final SettingsFragment host;

	MainMenuListener(SettingsFragment host) {
		this.host = host;
	}

	public final void onSelectionChanged(int position, int id) {
		switch (id) {
		case 1:
			((MainTabActivity) host.j()).selectTab(0);
			break;
		case 2:
			host.a(new Intent(host.j(), ListIndexer.class));
			break;
		}
	}
}
