package app.lock;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {

    final LockingActivity screen;

    ClickForwarder(LockingActivity screen) {
        this.screen = screen;
    }

    /**
     * Every click is forwarded to LockingActivity.showRecoveryDialog for the held screen.
     */
    public final void onClick(View view) {
        LockingActivity.showRecoveryDialog(screen);
    }
}
