/*
 * Timer task for LockService: it clears the service's pending delay and delay timer, shows the
 * default notification with the icon chosen by the "NotificationTransparent" preference, and
 * refreshes the lock manager while the screen is on.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

import java.util.TimerTask;

final class NotificationRefreshTask extends TimerTask {

    final LockService owner;

    NotificationRefreshTask(LockService lockService) {
        super();
        owner = lockService;
    }

    public final void run() {
        LockService.clearDelay(owner);
        LockService.clearDelayTimer(owner);

        boolean transparent = LockPrefs.getBoolean(owner, "NotificationTransparent", false);
        int resId = transparent ? R.drawable.aiqfxpkzrh : R.drawable.zkwmcccinv;
        LockService.showDefaultNotification(owner, resId);

        if (owner.powerManager.isScreenOn()) {
            owner.lockManager.refresh(true);
        }
    }
}
