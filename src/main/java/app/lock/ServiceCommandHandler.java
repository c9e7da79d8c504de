/*
 * Maps LockService's numbered commands onto service state. The notification commands start or stop
 * the foreground notification, most others only make lockManager reload the locked apps, and
 * handleBroadcast pauses and resumes the task monitor as the screen turns off and on. Its only
 * state of its own, delayedAtScreenOff, links a screen-off broadcast to the next screen-on.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Carries out LockService's "Action" commands and the screen on/off broadcasts. The senders store
 * their settings first, so the protection switches only make the monitor re-read them.
 */
final class ServiceCommandHandler {

    final LockService service;
    /**
     * Whether a delay lock was running at the last screen-off. It is written only at screen-off
     * and read at screen-on.
     */
    private boolean delayedAtScreenOff;

    ServiceCommandHandler(LockService service) {
        this.service = service;
    }

    // 1: the notification was switched on
    final void showNotification() {
        boolean transparent = LockPrefs.getBoolean(service, "NotificationTransparent", false);
        // The transparent icon wins over the delay state, but the text still follows delayActive.
        // For example, with transparent on and a delay running, the icon is aiqfxpkzrh and the
        // text rzdxhgyxgx.
        int iconId = transparent ? R.drawable.aiqfxpkzrh
                : service.delayActive ? R.drawable.cwncnlohsk : R.drawable.zkwmcccinv;
        int textId = service.delayActive ? R.string.rzdxhgyxgx : R.string.oawximohii;
        // The same id is used by the cancel in stopForegroundNotification, so that call removes
        // this notification.
        service.startForeground(20110409, LockService.buildStatusNotification(service, iconId, textId));
    }

    // 2: the notification was switched off
    final void stopForegroundNotification() {
        service.stopForeground(true);
        service.notificationManager.cancel(20110409);
    }

    // 3: the locked list changed
    final void lock() {
        service.lockManager.reloadLockedApps();
    }

    // 4: the lock screen let the target through
    final void startDelayLock(String targetPackage, String targetActivity) {
        service.startDelayLock(targetPackage, targetActivity);
    }

    // 5: no sender in the code
    final void setMail(String targetPackage, String targetActivity) {
    }

    // 7: end the delay lock now
    final void endDelayLock() {
        // delayTimer is null until a delay has started, so the cancel is guarded; endDelayLock is
        // also safe to call when no delay ran.
        if (service.delayTimer != null) {
            service.delayTimer.cancel();
        }
        // run is called directly, so the refresh happens on the caller's thread before this method
        // returns.
        new NotificationRefreshTask(service).run();
    }

    // 8: no sender in the code
    final void toggleLock() {
    }

    // 9: the transparent icon was switched
    final void toggleNotification() {
        // Reads the value PrimaryToggleListener stored before sending command 9.
        if (LockPrefs.getBoolean(service, "NotificationTransparent", false)) {
            service.showLockNotification();
        } else {
            service.showUnlockedNotification();
        }
    }

    // 10, 11: "LockInstallApp"
    final void enableLock() {
        service.lockManager.reloadLockedApps();
    }

    final void disableLock() {
        service.lockManager.reloadLockedApps();
    }

    // 12, 13: "LockUninstallApp"
    final void showLockScreen() {
        service.lockManager.reloadLockedApps();
    }

    final void hideLockScreen() {
        service.lockManager.reloadLockedApps();
    }

    // 14, 15: "LockSetting"
    final void clearLockSettings() {
        service.lockManager.reloadLockedApps();
    }

    final void resetPassword() {
        service.lockManager.reloadLockedApps();
    }

    // 16, 17: "LockAndroidMarket"
    final void enableNotification() {
        service.lockManager.reloadLockedApps();
    }

    final void disableNotification() {
        service.lockManager.reloadLockedApps();
    }

    // 18, 19: device admin switched on or off ("DeviceAdminEnabled" is already stored)
    final void clearMail() {
        service.lockManager.reloadLockedApps();
    }

    final void refreshLockState() {
        service.lockManager.reloadLockedApps();
    }

    /**
     * Screen on resumes the watch unless a delay lock runs. Screen off pauses it and, with
     * "ScreenOffLock", ends the delay lock and locks every app again.
     */
    final void handleBroadcast() {
        // The current screen state is read here because ServiceReceiver passes no intent. If a
        // delay is still running at screen-on, neither branch runs and the monitor stays stopped.
        if (service.powerManager.isScreenOn()) {
            if (!service.delayActive && delayedAtScreenOff) {
                // the delay ran out while the screen was off: its locks come back now
                service.lockManager.refresh(true);
            } else if (!service.delayActive) {
                service.lockManager.startTaskMonitor(true);
            }
        } else {
            // Captured before endDelayLock below, so it records the delay state as it was when the
            // screen went off.
            delayedAtScreenOff = service.delayActive;
            service.lockManager.stopTaskMonitor();
            // With no stored value, "ScreenOffLock" counts as on.
            if (LockPrefs.getBoolean(service, "ScreenOffLock", true)) {
                endDelayLock();
                service.lockManager.reloadLockedApps();
            }
        }
    }
}
