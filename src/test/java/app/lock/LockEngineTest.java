/*
 * Runs LockService, its monitor task and the lock screens together under Robolectric. startEngine
 * stores a pattern, locks two apps and turns the lock on. bringToFront fakes a foreground usage
 * event, runs one monitor pass by hand and returns any activity it started. Service commands sent
 * by the screens are read back from the shadow application and delivered to onStartCommand by
 * hand, because Robolectric does not run started services. The tests cover locking, unlocking,
 * delayed relocking, the widget toggle, the protection switch and the watchdog.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.beathusbandprecious.difference.R;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.BlueWallpaperManager.class)
public class LockEngineTest {
    private static final List PATTERN = Arrays.asList(PatternCell.of(0, 0), PatternCell.of(0, 1),
            PatternCell.of(0, 2), PatternCell.of(1, 2));
    /**
     * Broadcasting this action flips the lock in the same way as the widget button.
     */
    private static final String TOGGLE = "angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK";
    private Application app;
    private long eventTime;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the singletons keep the first context they get; each test has a new application
        ReflectionHelpers.setStaticField(LockManager.class, "instance", null);
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageTracker.class, "instance", null);
        // Event times start a minute in the past and rise by a second with each call, so every new
        // event is the latest one the monitor sees.
        eventTime = System.currentTimeMillis() - 60000;
    }

    private void storePattern() {
        LockStore store = new LockStore(app);
        store.setPattern(PATTERN);
        store.savePattern();
    }

    // a pattern, two locked apps and the lock on; the screen is off so no timer polls behind the test's back
    private LockService startEngine() {
        storePattern();
        // Each entry is a package and an activity name joined by a bar.
        PackageTracker.getInstance(app).setLockedApps(Arrays.asList("com.mail|com.mail.Inbox", "com.bank|com.bank.Main"));
        LockSettings.getInstance(app).toggleLockPattern();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(false);
        LockService service = Robolectric.buildService(LockService.class).create().get();
        // Anything the service started while being created is cleared, so later checks see only
        // what the test causes.
        shadowOf(app).clearStartedServices();
        return service;
    }

    // the app comes to the front, and the monitor's timer task looks; returns the screen it opened
    private Intent bringToFront(LockService service, String packageName, String className) {
        eventTime += 1000;
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(packageName).setClass(className)
                        .setTimeStamp(eventTime).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
        // The task runs directly rather than on its timer, so each call makes exactly one check.
        new RefreshTask(service.lockManager).run();
        // The result is null when the monitor opened no lock screen.
        return shadowOf(app).getNextStartedActivity();
    }

    private void screenOff() {
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling delivers the broadcast to registered receivers before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void lockedAppInFrontGetsTheLockScreenAndOthersDoNot() {
        LockService service = startEngine();
        Notification notification = shadowOf((NotificationManager) app.getSystemService(
                Context.NOTIFICATION_SERVICE)).getNotification(20110409);
        assertEquals(R.drawable.zkwmcccinv, notification.icon);
        assertEquals(notification, shadowOf(service).getLastForegroundNotification());

        // An app that is not on the list passes. A locked app gets the fallback lock screen, with
        // its package, its activity and reason 1 as extras.
        assertNull(bringToFront(service, "com.other", "com.other.Main"));
        Intent lock = bringToFront(service, "com.bank", "com.bank.Main");
        assertEquals(FallbackLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.bank", lock.getStringExtra("LaunchingAppPackage"));
        assertEquals("com.bank.Main", lock.getStringExtra("LaunchingAppActivity"));
        assertEquals(1, lock.getIntExtra("LockReason", 0));
        // The new-task flag is needed because the screen is started from a service rather than
        // from an activity.
        assertTrue((lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // any screen of a locked app, and the system settings (switched on by default)
        assertNotNull(bringToFront(service, "com.mail", "com.mail.Compose"));
        assertNotNull(bringToFront(service, "com.android.settings", "com.android.settings.Settings"));
    }

    @Test
    public void delayLockRelocksWhenItsTimeRunsOutWithTheScreenOff() {
        LockService service = startEngine();
        // With screen-off locking disabled, turning the screen off does not by itself end the
        // delay.
        LockPrefs.putBoolean(app, "DelayLockEnabled", true);
        LockPrefs.putBoolean(app, "ScreenOffLock", false);
        // Action 4 with a target is the same command that an unlock sends; with the delay enabled,
        // it starts the delay.
        service.onStartCommand(new Intent(app, LockService.class).putExtra("Action", 4)
                .putExtra("TargetPackage", "com.mail").putExtra("TargetActivity", "com.mail.Inbox"), 0, 2);
        assertTrue(service.delayActive);
        screenOff();
        service.delayTimer.cancel(); // the test runs the delay's end itself
        // The refresh task, run once by hand, ends the delay while the screen is off.
        new NotificationRefreshTask(service).run();
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE)).setIsScreenOn(true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        service.lockManager.stopTaskMonitor(); // and polls itself
        // After the screen comes back on, the mail app is locked again.
        assertNotNull(bringToFront(service, "com.mail", "com.mail.Inbox"));
    }

    @Test
    public void rightPatternLetsTheAppThroughUntilTheScreenGoesOff() {
        LockService service = startEngine();
        Intent lock = bringToFront(service, "com.mail", "com.mail.Inbox");
        FallbackLockActivity screen = Robolectric.buildActivity(FallbackLockActivity.class, lock).setup().get();
        ((OnPatternListener) ReflectionHelpers.getField(screen.patternView, "listener")).onPatternDetected(PATTERN);
        // A correct pattern sends service command 4 for the locked package and closes the screen;
        // the test then delivers that command.
        Intent unlocked = shadowOf(app).getNextStartedService();
        assertEquals(4, unlocked.getIntExtra("Action", -1));
        assertEquals("com.mail", unlocked.getStringExtra("TargetPackage"));
        assertTrue(screen.isFinishing());
        service.onStartCommand(unlocked, 0, 2);

        // Only the unlocked package passes, and the other locked app still gets the lock screen.
        assertNull(bringToFront(service, "com.mail", "com.mail.Inbox"));
        assertNotNull(bringToFront(service, "com.bank", "com.bank.Main"));
        // With screen-off locking disabled, the unlock survives a screen-off; with it enabled, the
        // next screen-off locks mail again.
        LockPrefs.putBoolean(app, "ScreenOffLock", false);
        screenOff();
        assertNull(bringToFront(service, "com.mail", "com.mail.Inbox"));
        LockPrefs.putBoolean(app, "ScreenOffLock", true);
        screenOff();
        assertNotNull(bringToFront(service, "com.mail", "com.mail.Inbox"));
    }

    @Test
    public void widgetToggleTurnsTheLockOnWithACredentialAndAsksForItToTurnOff() {
        // With no credential stored, the toggle changes nothing and starts no service.
        app.sendBroadcast(new Intent(TOGGLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(LockSettings.getInstance(app).isLockPatternEnabled());
        assertNull(shadowOf(app).getNextStartedService());

        storePattern();
        // Once a pattern exists, the toggle turns the lock on and starts LockService.
        app.sendBroadcast(new Intent(TOGGLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockSettings.getInstance(app).isLockPatternEnabled());
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        // A widget created while the lock is on shows this drawable.
        int id = shadowOf(widgets).createWidget(LockWidgetProvider.class, R.layout.rcwdybmffq);
        ImageView image = (ImageView) shadowOf(widgets).getViewFor(id).findViewById(R.id.ujloeqkouk);
        assertEquals(R.drawable.exqgfoppmq, shadowOf(image.getDrawable()).getCreatedFromResId());

        // Turning the lock off goes through the simple lock screen first, so the lock stays on for
        // now.
        app.sendBroadcast(new Intent(TOGGLE));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(LockSettings.getInstance(app).isLockPatternEnabled());
        assertEquals(SimpleLockActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void protectionSwitchLocksTheMarketAndAdminRowAsksForActivation() {
        LockService service = startEngine();
        // The market package is not locked until protection is switched on.
        assertNull(bringToFront(service, "com.android.vending", "com.android.vending.AssetBrowserActivity"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DeviceAdminFragment protection = new DeviceAdminFragment();
        // The dialog is shown through the activity's platform fragment manager.
        protection.show(host.getFragmentManager(), "protection");
        shadowOf(Looper.getMainLooper()).idle();

        // The switch sits inside the view with id 1. Clicking it sends service command 16, which
        // the test delivers, and after that the market package locks.
        protection.getDialog().findViewById(1).findViewById(R.id.dexeytxyrh).performClick();
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(16, command.getIntExtra("Action", -1));
        service.onStartCommand(command, 0, 2);
        assertNotNull(bringToFront(service, "com.android.vending", "com.android.vending.AssetBrowserActivity"));

        // The view with id 4 asks the system to add a device admin and names the admin component
        // in the extra.
        protection.getDialog().findViewById(4).performClick();
        Intent activate = shadowOf(host).getNextStartedActivity();
        assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN, activate.getAction());
        assertNotNull(activate.getParcelableExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN));
    }

    @Test
    public void watchdogRestartsTheServiceWhileTheLockIsOnAndStopsWithIt() {
        startEngine();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The alarm left behind by startEngine is read back to get the intent it wakes the
        // watchdog with.
        Intent wake = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
        // Each run builds a new watchdog service and sends it one start command, as the alarm
        // would.
        Robolectric.buildService(WatchDogService.class, wake).create().startCommand(0, 1);
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Toggling again turns the lock off, so the next run starts nothing and cancels the
        // repeating alarm.
        LockSettings.getInstance(app).toggleLockPattern();
        Robolectric.buildService(WatchDogService.class, wake).create().startCommand(0, 1);
        assertNull(shadowOf(app).getNextStartedService());
        assertTrue(shadowOf(alarms).getScheduledAlarms().isEmpty());
    }
}
