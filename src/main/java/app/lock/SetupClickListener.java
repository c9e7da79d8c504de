/*
 * Binds one LockingActivity to a click; the view argument is ignored.
 */
package app.lock;

import android.view.View;

final class SetupClickListener implements View.OnClickListener {

    final LockingActivity screen;

    SetupClickListener(LockingActivity screen) {
        this.screen = screen;
    }

    /**
     * Opens the setting of a new credential.
     */
    public final void onClick(View view) {
        LockingActivity.startCredentialReset(screen);
    }
}
