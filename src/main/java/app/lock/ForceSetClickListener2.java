package app.lock;

import android.view.View;

final class ForceSetClickListener2 implements View.OnClickListener {
	final RecoveryMethodActivity activity;

	ForceSetClickListener2(final RecoveryMethodActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		RecoveryMethodActivity.saveRecoveryMethod(activity);
	}
}
