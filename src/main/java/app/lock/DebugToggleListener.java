/*
 * A long-press handler that flips the global Logger.enabled flag, stores the new value under
 * "DebugEnabled" so it can outlive the process, and shows a short toast naming the new state.
 */
package app.lock;

import android.view.View;
import android.widget.Toast;

final class DebugToggleListener implements View.OnLongClickListener {
	final AboutActivity owner;

	DebugToggleListener(final AboutActivity owner) {
		this.owner = owner;
	}

	@Override
	public boolean onLongClick(final View view) {
		if (Logger.enabled) {
			Logger.enabled = false;
			LockPrefs.putBoolean(owner, "DebugEnabled", Logger.enabled);
			Toast.makeText(owner, "Debug Disabled", Toast.LENGTH_SHORT).show();
		} else {
			Logger.enabled = true;
			LockPrefs.putBoolean(owner, "DebugEnabled", Logger.enabled);
			Toast.makeText(owner, "Debug Enabled", Toast.LENGTH_SHORT).show();
		}

		// Returning true consumes the long press, so no ordinary click fires after it.
		return true;
	}
}
