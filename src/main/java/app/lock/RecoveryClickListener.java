/*
 * Binds one LockingActivity to a click; the view argument is ignored.
 */
package app.lock;

import android.view.View;

final class RecoveryClickListener implements View.OnClickListener {

    final LockingActivity screen;

    RecoveryClickListener(LockingActivity screen) {
        this.screen = screen;
    }

    /**
     * Every click is forwarded to LockingActivity.showRecoveryDialog for the held screen.
     */
    public final void onClick(View view) {
        LockingActivity.showRecoveryDialog(screen);
    }
}
