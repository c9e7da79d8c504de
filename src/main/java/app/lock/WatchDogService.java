/*
 * Keeps LockService alive with a repeating alarm. startWatchDog schedules this service once a
 * minute and announces that it is ready, and stopWatchDog cancels the alarm. Each alarm run reads
 * the stored lock switch, acts on it and then stops itself. When the switch is off, the run
 * cancels the alarm itself, so the watchdog winds down without an outside call.
 */
package app.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

/**
 * Woken by an alarm while LockService runs: it starts the service again should the system have
 * killed it, as long as the lock is on. Tells WatchdogReceiver "watchdog_ready" and "engine_start".
 */
public class WatchDogService extends Service {
    /**
     * One minute in milliseconds, used both as the first delay and as the repeat period.
     */
    private static final long CHECK_INTERVAL = 60 * 1000;

    /**
     * Start and stop build the pending intent the same way, with request code 0 and the same
     * component, so cancel finds the alarm that setRepeating registered.
     */
    private static PendingIntent alarmIntent(Context context) {
        return PendingIntent.getService(context, 0, new Intent(context, WatchDogService.class), 0);
    }

    static void startWatchDog(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The elapsed-realtime clock ignores wall-clock changes and does not wake a sleeping
        // device; the first run comes one interval after now.
        alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + CHECK_INTERVAL,
                CHECK_INTERVAL, alarmIntent(context));
        context.sendBroadcast(new Intent("watchdog_ready").setPackage(context.getPackageName()));
    }

    static void stopWatchDog(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(alarmIntent(context));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The switch is read fresh on every run; starting a LockService that is already running
        // only delivers another start command to it.
        if (LockPrefs.getBoolean(this, "LockPatternEnabled", false)) {
            startService(new Intent(this, LockService.class));
            sendBroadcast(new Intent("engine_start").setPackage(getPackageName()));
        } else {
            stopWatchDog(this);
        }
        // Passing startId stops the service only if no newer start has arrived in the meantime.
        stopSelf(startId);
        // Not sticky: if the system kills this short-lived service, the next alarm starts it
        // again, not the system.
        return START_NOT_STICKY;
    }
}
