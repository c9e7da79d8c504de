/*
 * Runs the long-lived lock service. It starts the LockManager task monitor while the screen is on,
 * keeps an ongoing notification, listens for screen on/off broadcasts, and starts the watchdog.
 * Commands arrive as intents whose integer "Action" extra onStartCommand routes to
 * ServiceCommandHandler. Every notification is posted under the same id, so each new one replaces
 * the last. startDelayLock pauses the task monitor for a configured number of minutes and
 * schedules a NotificationRefreshTask on delayTimer. While the delay runs, delayActive selects the
 * delayed notification text.
 */
package app.lock;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;

import com.beathusbandprecious.difference.R;

import java.util.Timer;

/**
 * foreground service to enable the password lock functionality
 *
 */
public class LockService extends Service {
    ServiceCommandHandler commandHandler;
    LockManager lockManager;
    Timer delayTimer;
    NotificationManager notificationManager;
    private ServiceReceiver screenOffReceiver;
    private ServiceReceiver screenOnReceiver;
    /**
     * True only between startDelayLock and a reset through clearDelay or onCreate. The
     * notification methods use it to choose between the normal and the delayed text.
     */
    boolean delayActive = false;

    PowerManager powerManager;

    /**
     * Returns null and posts nothing when the "NotificationEnabled" preference is false, which
     * defaults to true. Otherwise it builds and posts the notification.
     */
    final Notification createNotification(int iconId, int titleId, int textId) {
        if (!LockPrefs.getBoolean(this, "NotificationEnabled", true)) {
            return null;
        } else {
            return buildNotification(iconId, titleId, textId);
        }
    }

    /**
     * Goes through createNotification, so it respects the notification preference.
     */
    static Notification showDefaultNotification(LockService service, int iconId) {
        return service.createNotification(iconId, R.string.cibckhgxah, R.string.oawximohii);
    }

    /**
     * Calls buildNotification directly, so it posts even when notifications are turned off in
     * preferences.
     */
    static Notification buildStatusNotification(LockService service, int iconId, int textId) {
        return service.buildNotification(iconId, R.string.cibckhgxah, textId);
    }

    static void clearDelay(LockService service) {
        service.delayActive = false;
    }

    static void clearDelayTimer(LockService service) {
        service.delayTimer = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        // The handler is created first, and onStartCommand ignores commands while it is still
        // null.
        commandHandler = new ServiceCommandHandler(this);
        lockManager = LockManager.getInstance(getApplicationContext());
        lockManager.reloadLockedApps();

        powerManager = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
        // The task monitor only starts if the screen is already on when the service is created.
        if (powerManager.isScreenOn()) {
            lockManager.startTaskMonitor(true);
        }

        // Must be assigned before createNotification is called, because buildNotification posts
        // through notificationManager.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        boolean transparent = LockPrefs.getBoolean(this, "NotificationTransparent", false);
        int iconId = transparent ? R.drawable.aiqfxpkzrh : R.drawable.zkwmcccinv;
        Notification notification = createNotification(iconId, R.string.wmukgwgmnc, R.string.oawximohii);
        if (notification != null) {
            // Foreground status is only requested when a notification exists, so with
            // notifications disabled the service runs in the background.
            startForeground(20110409, notification);
        }

        // Two receivers are made from the same class, one for each screen action, and each is
        // unregistered in onDestroy.
        screenOffReceiver = new ServiceReceiver(this);
        registerReceiver(screenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));

        screenOnReceiver = new ServiceReceiver(this);
        registerReceiver(screenOnReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));

        delayActive = false;

        WatchDogService.startWatchDog(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate: stops monitoring, removes the notification under the shared id,
        // unregisters both receivers, cancels any pending delay, and stops the watchdog.
        lockManager.stopTaskMonitor();
        stopForeground(true);
        notificationManager.cancel(20110409);
        unregisterReceiver(screenOffReceiver);
        unregisterReceiver(screenOnReceiver);

        if (delayTimer != null) {
            delayTimer.cancel();
            delayTimer = null;
        }

        WatchDogService.stopWatchDog(getApplicationContext());
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Because the service returns START_STICKY, the system can restart it with a null intent,
        // so a null intent is ignored. A missing "Action" extra reads as -1, and that value, like
        // 6, matches no action.
        if ((intent != null) && (commandHandler != null)) {
            switch (intent.getIntExtra("Action", -1)) {
                case 1:
                    commandHandler.showNotification();
                    break;
                case 2:
                    commandHandler.stopForegroundNotification();
                    break;
                case 3:
                    commandHandler.lock();
                    break;
                case 4: {
                    String targetPackage = intent.getStringExtra("TargetPackage");
                    String targetActivity = intent.getStringExtra("TargetActivity");
                    commandHandler.startDelayLock(targetPackage, targetActivity);
                    break;
                }
                case 5: {
                    String targetPackage = intent.getStringExtra("TargetPackage");
                    String targetActivity = intent.getStringExtra("TargetActivity");
                    commandHandler.setMail(targetPackage, targetActivity);
                    break;
                }
                case 6:
                    break;
                case 7:
                    commandHandler.endDelayLock();
                    break;
                case 8:
                    commandHandler.toggleLock();
                    break;
                case 9:
                    commandHandler.toggleNotification();
                    break;
                case 10:
                    commandHandler.enableLock();
                    break;
                case 11:
                    commandHandler.disableLock();
                    break;
                case 12:
                    commandHandler.showLockScreen();
                    break;
                case 13:
                    commandHandler.hideLockScreen();
                    break;
                case 14:
                    commandHandler.clearLockSettings();
                    break;
                case 15:
                    commandHandler.resetPassword();
                    break;
                case 16:
                    commandHandler.enableNotification();
                    break;
                case 17:
                    commandHandler.disableNotification();
                    break;
                case 18:
                    commandHandler.clearMail();
                    break;
                case 19:
                    commandHandler.refreshLockState();
                    break;
            }
        }
        // Asks the system to recreate the service after it is killed. The redelivered intent is
        // then null, which the guard above handles.
        return START_STICKY;
    }

    final Notification buildNotification(int iconId, int titleId, int textId) {
        // Tapping the notification opens FallbackLockActivity. FLAG_UPDATE_CURRENT replaces the
        // extras of an existing PendingIntent with request code 0 instead of creating a second
        // one.
        Intent i = new Intent(this, FallbackLockActivity.class);
        PendingIntent pi = PendingIntent.getActivity(this, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);

        Resources res = getResources();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.mNotification.icon = iconId;
        // The title always comes from one fixed string. titleId is only used as the ticker text.
        builder.mContentTitle = res.getString(R.string.ogotzrzbhb);
        builder.mContentText = res.getString(textId);
        builder.mNotification.tickerText = res.getString(titleId);
        builder.mNotification.when = System.currentTimeMillis();
        builder.mContentIntent = pi;
        // FLAG_ONGOING_EVENT keeps the user from swiping the notification away.
        builder.mNotification.flags |= Notification.FLAG_ONGOING_EVENT;

        Notification notification = builder.build();
        // The notification is posted here as well as returned, so callers that ignore the return
        // value still update the shown notification.
        notificationManager.notify(20110409, notification);
        return notification;
    }

    public final void showLockNotification() {
        // Picks the locked icon, with the delayed text while a delay lock runs.
        if (!delayActive) {
            createNotification(R.drawable.aiqfxpkzrh, R.string.cibckhgxah, R.string.oawximohii);
        } else {
            createNotification(R.drawable.aiqfxpkzrh, R.string.cibckhgxah, R.string.rzdxhgyxgx);
        }
    }

    public final void showUnlockedNotification() {
        // During a delay the unlocked state uses a separate icon and the delayed text.
        if (!delayActive) {
            createNotification(R.drawable.zkwmcccinv, R.string.cibckhgxah, R.string.oawximohii);
        } else {
            createNotification(R.drawable.cwncnlohsk, R.string.cibckhgxah, R.string.rzdxhgyxgx);
        }
    }

    /**
     * Frees the given package and activity in LockManager and, if "DelayLockEnabled" is set,
     * pauses all task monitoring for "DelayTime" minutes.
     */
    public final void startDelayLock(String packageName, String activityName) {
        // Runs even when delay lock is disabled, so the target is always removed from the locked
        // set.
        lockManager.removeLockedActivity(packageName, activityName);
        if (LockPrefs.getBoolean(this, "DelayLockEnabled", false)) {
            delayActive = true;
            boolean transparent = LockPrefs.getBoolean(this, "NotificationTransparent", false);
            int iconId = transparent ? R.drawable.aiqfxpkzrh : R.drawable.cwncnlohsk;

            createNotification(iconId, R.string.cibckhgxah, R.string.rzdxhgyxgx);
            // The monitor is stopped, so nothing is locked until the timer fires.
            lockManager.stopTaskMonitor();
            int delay = LockPrefs.getInt(this, "DelayTime", 1);

            delayTimer = new Timer();
            NotificationRefreshTask refreshTask = new NotificationRefreshTask(this);
            // Converts minutes to milliseconds. The default of 1 minute gives 60000 ms. A fresh
            // Timer replaces any earlier reference without cancelling it.
            delayTimer.schedule(refreshTask, (delay * 60 * 1000));
        }

    }
}
