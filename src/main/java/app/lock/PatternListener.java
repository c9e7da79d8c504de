/*
 * Acts on a finished pattern for LockingActivity and counts wrong answers in the screen's
 * wrongAttempts field. onChecked is static so the password field shares it. A wrong pattern
 * schedules this object on the pattern view to clear the drawing, and a new or cancelled stroke
 * removes that pending clear.
 */
package app.lock;

import android.app.Activity;
import android.view.View;

import java.util.List;

final class PatternListener implements OnPatternListener, Runnable {
    static final int MAX_ATTEMPTS = 5;

    final LockingActivity screen;

    PatternListener(LockingActivity screen) {
        this.screen = screen;
    }

    /**
     * A right answer unlocks; a wrong one is counted, and the fifth in a row starts the 30-second lockout.
     */
    static void onChecked(LockingActivity screen, boolean right) {
        if (right) {
            // Success zeroes the counter and sets RESULT_OK before finishing, so the caller
            // receives it.
            screen.wrongAttempts = 0;
            screen.setResult(Activity.RESULT_OK);
            screen.verifyCredentials(screen.launchingPackage, screen.launchingActivity);
            screen.finishWithFade();
        } else if (++screen.wrongAttempts >= MAX_ATTEMPTS) {
            if (screen.settings.hasSavedCredentials()) {
                screen.secondaryButton.setVisibility(View.VISIBLE);
            }
            screen.startLockout(screen.lockStore.startLockout());
        } else {
            screen.updateLockState(LockState.NeedToUnlockWrong);
        }
    }

    public final void onPatternStart() {
        // Removing the pending clear keeps a stroke begun within two seconds from being wiped.
        screen.patternView.removeCallbacks(this);
    }

    public final void onPatternDetected(List pattern) {
        boolean right = screen.lockStore.checkPattern(pattern);
        onChecked(screen, right);
        if (!right) {
            screen.patternView.postDelayed(this, 2000L);
        }
    }

    public final void onPatternCleared() {
        screen.patternView.removeCallbacks(this);
    }

    // Clears the wrong pattern after two seconds.
    public final void run() {
        screen.patternView.clearPattern();
    }
}
