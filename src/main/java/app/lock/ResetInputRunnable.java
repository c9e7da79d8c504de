/*
 * Reads isPasswordMode when it runs, not when it is built, and sets one of two prompt strings on
 * messageView accordingly.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Puts the prompt of PasswordConfirmActivity back after the wrong-entry message.
 */
final class ResetInputRunnable implements Runnable {
    final PasswordConfirmActivity activity;

    ResetInputRunnable(PasswordConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.messageView.setText(activity.isPasswordMode ? R.string.dyzkecuroi : R.string.pofktwzecj);
    }
}
