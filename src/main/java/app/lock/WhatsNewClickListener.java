/*
 * Shows a dialog titled with the version string and holding the what's-new text whenever its view
 * is clicked.
 */
package app.lock;

import android.app.AlertDialog;
import android.view.View;

import com.beathusbandprecious.difference.R;

final class WhatsNewClickListener implements View.OnClickListener {
	final AboutActivity owner;
	final String version;

	WhatsNewClickListener(final AboutActivity owner, final String version) {
		this.owner = owner;
		this.version = version;
	}

	@Override
	public void onClick(final View view) {
		// Each click builds a new dialog; the null button listener leaves the button to just close
		// it.
		new AlertDialog.Builder(owner).setTitle(version).setMessage(R.string.whats_new)
				.setPositiveButton(R.string.dgndfjryov, null).show();
	}
}
