/*
 * Counts down a lockout, writing the remaining seconds into the activity's message view on each
 * one-second tick, then resets wrong attempts and returns to NeedToUnlock.
 */
package app.lock;

import android.os.CountDownTimer;

import com.beathusbandprecious.difference.R;

final class LockoutCountDownTimer extends CountDownTimer {
	final LockingActivity owner;

	LockoutCountDownTimer(LockingActivity lockingActivity, long millisInFuture) {
		super(millisInFuture, 1000L);
		owner = lockingActivity;
	}

	public final void onFinish() {
		owner.wrongAttempts = 0;
		owner.updateLockState(LockState.NeedToUnlock);
	}

	public final void onTick(long millisUntilFinished) {
		// Truncating division means 2999 ms left shows 2.
		int remainSecond = (int) (millisUntilFinished / 1000L);
		StringBuilder stringbuilder = new StringBuilder(owner.getString(R.string.zrjgmrdtkq));
		stringbuilder.append(" (").append(remainSecond).append(")");
		owner.messageView.setText(stringbuilder.toString());
	}
}
