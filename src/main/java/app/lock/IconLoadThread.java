/*
 * Runs on its own thread. Message 1 carries the icon with the label under "name", and message 0
 * carries the wallpaper. cancel sets a volatile flag that is checked before each send and drops
 * any messages already queued.
 */
package app.lock;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;

/**
 * Loads the icon and name of the app being unlocked (this app when none is named) and the
 * lock-screen wallpaper off the UI thread, and hands them to the screen's LockScreenHandler.
 */
final class IconLoadThread extends Thread {

    final LockingActivity screen;

    /**
     * Volatile so that the worker thread sees a cancel made on the UI thread.
     */
    private volatile boolean cancelled;

    IconLoadThread(LockingActivity screen) {
        super("LockScreenLoader");
        this.screen = screen;
    }

    final void cancel() {
        cancelled = true;
        screen.lockScreenHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void run() {
        Intent intent = screen.getIntent();
        String packageName = intent.getStringExtra("LaunchingAppPackage");
        String activityName = intent.getStringExtra("LaunchingAppActivity");
        if (packageName == null) {
            packageName = screen.getPackageName();
        }
        PackageManager packageManager = screen.getPackageManager();
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            Drawable icon = PackageTracker.getIconOrDefault(screen, packageName, activityName, info.loadIcon(packageManager));
            Message msg = screen.lockScreenHandler.obtainMessage(1, icon);
            msg.getData().putCharSequence("name", info.loadLabel(packageManager));
            // Checked just before sending, so a cancel during the slow loads stops the message.
            if (!cancelled) {
                msg.sendToTarget();
            }
        } catch (PackageManager.NameNotFoundException e) {
            LockingActivity.logger.w(e.getMessage());
        }

        Drawable wallpaper = screen.wallpaper.getLockScreenDrawable();
        // With no wallpaper drawable nothing is sent and the screen stays as it is.
        if (wallpaper != null && !cancelled) {
            screen.lockScreenHandler.obtainMessage(0, wallpaper).sendToTarget();
        }
    }
}
