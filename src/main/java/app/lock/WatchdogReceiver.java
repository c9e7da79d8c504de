/*
 * Logs two broadcast actions. For watchdog_ready, it also records the elapsed-realtime moment of
 * arrival in a public static field that other code can read. Other actions and a null action are
 * ignored.
 */
package app.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

public class WatchdogReceiver extends BroadcastReceiver {
    private static Logger logger = new Logger(WatchdogReceiver.class.getSimpleName());

    // -1 until the first watchdog_ready broadcast arrives
    public static long lastWatchdogReady = -1;

    @Override
    public void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();

        if (action != null) {
            if (action.equals("engine_start")) {
                logger.i("engine_start action received");
            } else if (action.equals("watchdog_ready")) {
                // elapsedRealtime counts from boot, so this value compares only with other
                // readings from the same boot; the static field returns to -1 when the process
                // restarts.
                lastWatchdogReady = SystemClock.elapsedRealtime();
                logger.i("watchdog_ready action received");
            }
        }
    }
}
