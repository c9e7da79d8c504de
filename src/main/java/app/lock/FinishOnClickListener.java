package app.lock;

import android.view.View;

/**
 * Closes the owning activity on any click, whatever view was clicked.
 */
final class FinishOnClickListener implements android.view.View.OnClickListener {
	final android.app.Activity owner;

	FinishOnClickListener(android.app.Activity owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
