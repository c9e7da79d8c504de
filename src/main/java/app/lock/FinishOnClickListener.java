package app.lock;

import android.view.View;

/**
 * Closes the owning LockTypeActivity on any click, whatever view was clicked.
 */
final class FinishOnClickListener implements android.view.View.OnClickListener {
	final LockTypeActivity owner;

	FinishOnClickListener(LockTypeActivity locktypeactivity) {
		owner = locktypeactivity;
	}

	@Override
	public final void onClick(View view) {
		owner.finish();
	}
}
