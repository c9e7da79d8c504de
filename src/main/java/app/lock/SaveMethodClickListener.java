/*
 * Forwards every click, whatever the view, to the static RecoveryMethodActivity.saveRecoveryMethod
 * for the held activity.
 */
package app.lock;

import android.view.View;

final class SaveMethodClickListener implements View.OnClickListener {
	final RecoveryMethodActivity activity;

	SaveMethodClickListener(final RecoveryMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		RecoveryMethodActivity.saveRecoveryMethod(activity);
	}
}
