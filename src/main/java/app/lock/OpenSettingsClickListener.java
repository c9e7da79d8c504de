/*
 * Switches the main screen to tab index 1 when clicked.
 */
package app.lock;

import android.view.View;

/**
 * The enable-lock button of the More tab: shows the Setting page, where the lock is switched on.
 */
final class OpenSettingsClickListener implements View.OnClickListener {
	final SettingsFragment host;

	OpenSettingsClickListener(SettingsFragment host) {
		this.host = host;
	}

	/**
	 * The cast requires the host fragment to sit in a MainTabActivity; any other activity throws
	 * ClassCastException.
	 */
	@Override
	public final void onClick(View view) {
		((MainTabActivity) host.getActivity()).selectTab(1);
	}
}
