/*
 * A click listener that finishes the HelpActivity it was built with, closing that screen.
 */
package app.lock;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final HelpActivity owner;

	CloseClickListener(final HelpActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		owner.finish();
	}
}
