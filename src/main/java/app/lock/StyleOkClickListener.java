/*
 * Saves the pager's current page index as "LockPatternStyleIndex", then sets RESULT_OK before
 * finish so the caller receives it.
 */
package app.lock;

import android.app.Activity;
import android.view.View;

final class StyleOkClickListener implements View.OnClickListener {
	final ChangeLockActivity owner;

	StyleOkClickListener(final ChangeLockActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View view) {
		LockPrefs.putInt(owner, "LockPatternStyleIndex", owner.pager.getCurrentItem());
		owner.setResult(Activity.RESULT_OK);
		owner.finish();
	}
}
