package app.lock;

import android.view.View;

final class SetupClickListener implements View.OnClickListener {

    final LockingActivity screen;

    SetupClickListener(LockingActivity screen_) {
        screen = screen_;
    }

    /**
     * Opens the setting of a new credential, only once a recovery answer or code has succeeded.
     */
    public final void onClick(View view) {
        if (screen.recovered) {
            LockingActivity.startCredentialReset(screen);
        }
    }
}
