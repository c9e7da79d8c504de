/*
 * Keeps the set of locked names and polls the usage-stats service every CHECK_INTERVAL ms on a
 * Timer thread through a RefreshTask that is given this manager. checkTopActivity tracks the last
 * activity moved to the front and starts FallbackLockActivity when that activity is in the set.
 * reloadLockedApps fills the set from PackageTracker's stored pairs and the system screens
 * switched on in LockPrefs. removeLockedActivity lets entries out until the next reload. The set
 * starts empty, so a reload must come before the monitor is of any use, which refresh does in that
 * order.
 */
package app.lock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Timer;

/**
 * Engine singleton: the locked set ("package" or "package|activity") and the timer that watches the
 * activity in front. The timer thread and the service call in, so every method is synchronized.
 */
public final class LockManager {

    private static final Logger LOG = new Logger(LockManager.class.getSimpleName());
    /**
     * Poll period in ms; it is also the first delay when the start is not immediate.
     */
    private static final long CHECK_INTERVAL = 300;
    private static final String[] INSTALLERS = {"com.android.packageinstaller",
            "com.google.android.packageinstaller"};

    /**
     * Made once with the first caller's context; contexts passed later are ignored.
     */
    private static LockManager instance;

    final Context context;
    private final HashSet lockedApps = new HashSet();
    private Timer monitorTimer;
    private String topPackage;
    private String topActivity;
    /**
     * Timestamp of the last foreground event seen; the next query starts 1 ms after it so that
     * event is not read twice.
     */
    private long lastEventTime;
    /**
     * Cleared by a new foreground event or a reload; while it is set, ticks skip the lock check.
     */
    private boolean topChecked;

    private LockManager(Context context) {
        this.context = context;
    }

    public static synchronized LockManager getInstance(Context context) {
        if (instance == null) {
            instance = new LockManager(context);
        }
        return instance;
    }

    /**
     * Rebuilds the set from the stored list and the protected system screens that are switched
     * on. Activities let through by removeLockedActivity are locked again, and the activity in
     * front is checked once more.
     */
    public final synchronized void reloadLockedApps() {
        // Cleared first so that apps let through or screens switched off since the last load do
        // not stay in the set.
        lockedApps.clear();
        LinkedList pairs = PackageTracker.getInstance(context).getLockedAppPairs();
        if (pairs != null) {
            for (Iterator iterator = pairs.iterator(); iterator.hasNext();) {
                lockedApps.add(((LockedAppEntry) iterator.next()).first);
            }
        }
        if (LockPrefs.getBoolean(context, "LockSetting", true)) {
            lockedApps.add("com.android.settings");
        }
        if (LockPrefs.getBoolean(context, "LockAndroidMarket", false)) {
            lockedApps.add("com.android.vending");
        }
        boolean install = LockPrefs.getBoolean(context, "LockInstallApp", true);
        boolean uninstall = LockPrefs.getBoolean(context, "LockUninstallApp", true);
        // Both installer packages get the same activity class names, so the screen is caught
        // whichever package hosts it.
        for (int i = 0; i < INSTALLERS.length; i++) {
            if (install) {
                lockedApps.add(INSTALLERS[i] + "|com.android.packageinstaller.PackageInstallerActivity");
            }
            if (uninstall) {
                lockedApps.add(INSTALLERS[i] + "|com.android.packageinstaller.UninstallerActivity");
            }
        }
        topChecked = false;
    }

    /**
     * Starts polling the activity in front; with immediately the first check runs at once.
     */
    public final synchronized void startTaskMonitor(boolean immediately) {
        // Cancelling any old timer first keeps a second start from running two polling threads.
        stopTaskMonitor();
        monitorTimer = new Timer();
        monitorTimer.schedule(new RefreshTask(this), immediately ? 0 : CHECK_INTERVAL, CHECK_INTERVAL);
    }

    public final synchronized void stopTaskMonitor() {
        if (monitorTimer != null) {
            monitorTimer.cancel();
            monitorTimer = null;
        }
    }

    /**
     * Lets an unlocked app through until the next reload.
     */
    public final synchronized void removeLockedActivity(String packageName, String activityName) {
        LOG.i("unlocked " + packageName + "|" + activityName);
        // Both forms are removed, since the app may be locked as a whole or only at this activity.
        lockedApps.remove(packageName);
        lockedApps.remove(packageName + "|" + activityName);
    }

    /**
     * Puts the locks back and watches again.
     */
    public final synchronized void refresh(boolean immediately) {
        reloadLockedApps();
        startTaskMonitor(immediately);
    }

    /**
     * Reads the activity in front from the usage events since the last check. A locked one gets
     * the lock screen, once each time it comes to the front.
     */
    final synchronized void checkTopActivity(String packageName, String activityName) {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(
                Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // The end is now + 1 because the query's end time is exclusive; on the first call the
        // start is 1, since lastEventTime begins at 0.
        UsageEvents events = usage.queryEvents(lastEventTime + 1, now + 1);
        UsageEvents.Event event = new UsageEvents.Event();
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            // Only the last foreground move in the batch counts; earlier ones in the same window
            // are overwritten.
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                topPackage = event.getPackageName();
                topActivity = event.getClassName();
                lastEventTime = event.getTimeStamp();
                topChecked = false;
            }
        }
        // Nothing is checked before the first foreground event is seen, or when the current front
        // activity was already handled.
        if (topChecked || topPackage == null) {
            return;
        }
        topChecked = true;
        if (lockedApps.contains(topPackage) || lockedApps.contains(topPackage + "|" + topActivity)) {
            LOG.i("locking " + topPackage + "|" + topActivity);
            Intent intent = new Intent(context, FallbackLockActivity.class);
            // The stored context need not be an Activity, so the lock screen is started in a new
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("LaunchingAppPackage", topPackage);
            intent.putExtra("LaunchingAppActivity", topActivity);
            intent.putExtra("LockReason", 1);
            context.startActivity(intent);
        }
    }
}
