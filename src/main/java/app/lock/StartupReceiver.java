/*
 * Checks the lock settings when the broadcast arrives. If the lock is off and a credential exists
 * for the lock type, it calls toggleLockPattern; if none exists, it shows a long toast. If the
 * lock is already on, it launches SimpleLockActivity.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

public class StartupReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {

		final LockSettings lockManager = LockSettings.getInstance(context.getApplicationContext());

		if (!lockManager.isLockPatternEnabled()) {
			final boolean hasPassword = lockManager.hasCredentialForLockType();

			if (!hasPassword) {
				Toast.makeText(context, R.string.ggiovtcoon, Toast.LENGTH_LONG).show();
			} else {
				lockManager.toggleLockPattern();
			}
		} else {
			Intent userIntent = new Intent(context, SimpleLockActivity.class);

			// A receiver's context has no activity task, so NEW_TASK is needed to start an
			// activity from it.
			userIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(userIntent);
		}
	}
}
