/*
 * Robolectric tests that drive the app's main screen the way a user would, by clicking tabs, rows,
 * switches and dialog buttons, then checking both the views and what LockPrefs stored. Before each
 * test the LockSettings and PackageTracker singletons are reset and two launchable apps, Mail and
 * Notes, are registered. Most tests enter through start(), which runs the launcher activity and
 * follows the intent it fires into MainTabActivity. The resulting controller is kept in a field so
 * tests can pause, resume or recreate that same screen. After every click the main looper is
 * drained so posted work and dialog fragments exist before anything is asserted.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Keys take the form "package|activity class"; addLauncherApp splits them on the pipe, and the
     * locked-apps preference is expected to hold these same strings, each followed by a comma.
     */
    private static final String MAIL = "com.example.mail|com.example.mail.Inbox";
    private static final String NOTES = "org.notes|org.notes.Main";
    private Application app;
    private ActivityController<MainTabActivity> controller;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The singletons are cleared by reflection so that state cached by an earlier test cannot
        // leak into this one.
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageTracker.class, "instance", null);
        addLauncherApp(MAIL, "Mail");
        addLauncherApp(NOTES, "Notes");
    }

    /**
     * Registers the component with a MAIN/LAUNCHER filter so it counts as a launchable app, which
     * is why the chooser in chosenAppsAreLockedAndOneCanBeTakenOff lists exactly two rows. Setting
     * nonLocalizedLabel gives it the label "Mail" or "Notes" without any string resource.
     */
    private void addLauncherApp(String key, String label) throws Exception {
        // split takes a regex, so the pipe must be escaped; "org.notes|org.notes.Main" gives
        // {"org.notes", "org.notes.Main"}.
        String[] parts = key.split("\\|");
        ComponentName component = new ComponentName(parts[0], parts[1]);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ActivityInfo info = pm.addActivityIfNotPresent(component);
        info.nonLocalizedLabel = label;
        // The label is set on the returned info, and the info is then written back so the package
        // manager's entry carries it.
        pm.addOrUpdateActivity(info);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(component, filter);
    }

    @After
    public void tearDown() {
        LocaleUtils.overrideLocale = null;
    }

    // The app's own start: the launcher activity, which with no lock set hands on to the main screen.
    private MainTabActivity start() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // with no credential it hands on and finishes in onCreate, so Android starts it no further
        Activity first = Robolectric.buildActivity(FallbackLockActivity.class, launch).create().get();
        // This check fails if some earlier step left a credential stored, because the launcher
        // activity would then stay open instead of handing on.
        assertTrue(first.isFinishing());
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainTabActivity.class.getName(), next.getComponent().getClassName());
        // setup() carries the activity through to resumed. The controller is saved so tests can
        // later call recreate() or pause().resume() on this same screen.
        controller = Robolectric.buildActivity(MainTabActivity.class, next).setup();
        // Draining the looper lets posted work run, such as the promotion dialog shown on the
        // first start.
        idle();
        return controller.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds the tag under which the pager's adapter registers each page. The lookup only finds a
     * page once the pager has created it, so tests click the tab first.
     */
    private static android.app.Fragment page(MainTabActivity main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }

    /**
     * Children of the tab strip follow tab order: 0 is Protect, 1 is Setting and 2 is More, as
     * mainScreenShowsThreeTabsAndKeepsTheCurrentOne asserts.
     */
    private static void clickTab(MainTabActivity main, int position) {
        ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(position).performClick();
    }

    private static void clickDialogButton(android.app.Fragment dialog, int which) {
        ((AlertDialog) ((android.app.DialogFragment) dialog).getDialog()).getButton(which).performClick();
        // Idling after the click lets the button's follow-up work run, such as starting an
        // activity or writing a preference, before the caller asserts.
        idle();
    }

    @Test
    public void startUpAsksForRecoveryMethodAndWarnsOfSdCard() {
        // A stored pattern means a lock exists. The external-storage flag then marks the app as
        // installed on the SD card, which leads to the installOnSDCardDialog.
        LockPrefs.putString(app, "LockPatternCode", "0,1,2,5");
        app.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        // the lock screen lets the user through to the main screen
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        idle();
        // Confirming setPwdRetrieveDialog must open RecoveryMethodActivity with IntentKeyForceSet
        // set to true.
        clickDialogButton(main.getSupportFragmentManager().findFragmentByTag("setPwdRetrieveDialog"), AlertDialog.BUTTON_POSITIVE);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(RecoveryMethodActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("IntentKeyForceSet", false));
        android.app.DialogFragment sd = (android.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("installOnSDCardDialog");
        ((android.widget.CheckBox) sd.getDialog().findViewById(R.id.zwgegbzsua)).setChecked(true);
        clickDialogButton(sd, AlertDialog.BUTTON_NEGATIVE);
        // The default passed here is true, so the assertion holds only if false was actually
        // written when the box was ticked and the negative button pressed.
        assertFalse(LockPrefs.getBoolean(app, "ShowInstallOnSDCardWarning", true));
    }

    @Test
    public void mainScreenShowsThreeTabsAndKeepsTheCurrentOne() {
        MainTabActivity main = start();
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.tab_strip);
        assertEquals(3, strip.getChildCount());
        assertEquals("Protect", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Setting", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("More", ((TextView) strip.getChildAt(2)).getText().toString());
        assertTrue(main.getSwitcherFragment() instanceof LockedAppsFragment);
        assertTrue(main.getSwitcherFragment().isVisible());
        // the one-time promotion shows on the first start only
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("promotionDialog"));
        assertTrue(LockPrefs.getBoolean(app, "HasShownGVPromotion", false));

        clickTab(main, 2);
        assertTrue(page(main, 2) instanceof SettingsFragment);
        assertFalse(main.getSwitcherFragment().isVisible());
        // Recreating the activity must restore tab 2 as the current tab and show its page, not
        // fall back to the Protect tab.
        controller.recreate();
        idle();
        main = controller.get();
        assertEquals(2, main.getTabIndex());
        assertTrue(page(main, 2).isVisible());

        // The first back press leaves the activity open, and only the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void chosenAppsAreLockedAndOneCanBeTakenOff() {
        MainTabActivity main = start();
        LockedAppsFragment protect = (LockedAppsFragment) main.getSwitcherFragment();
        GridView grid = (GridView) protect.getView().findViewById(R.id.protect_grid);
        // No app is locked yet, so the grid is empty at first.
        assertEquals(0, grid.getAdapter().getCount());

        protect.getView().findViewById(R.id.header_right).performClick();
        Intent choose = shadowOf(main).getNextStartedActivity();
        assertEquals(ListIndexer.class.getName(), choose.getComponent().getClassName());
        ListIndexer indexer = Robolectric.buildActivity(ListIndexer.class, choose).setup().get();
        // App loading in ListIndexer may finish off the main thread. The loop therefore idles and
        // yields until loadFinished, stopping after 500 rounds so a hang fails the test instead of
        // blocking it.
        for (int i = 0; i < 500 && !indexer.loadFinished; i++) {
            idle();
            Thread.yield();
        }
        ListView list = (ListView) indexer.findViewById(R.id.gzozxbwrqy);
        assertEquals(2, list.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        // Confirming stores the ticked apps in list order, so the stored value is MAIL + "," +
        // NOTES + ",".
        indexer.findViewById(R.id.dxxxvpgiki).performClick();
        assertTrue(indexer.isFinishing());
        assertEquals(MAIL + "," + NOTES + ",", LockPrefs.getLockedApps(app));

        // Pausing and resuming makes the Protect page reread the locked apps. The grid then shows
        // Mail and Notes plus one extra tile, giving 3.
        controller.pause().resume();
        idle();
        assertEquals(3, grid.getAdapter().getCount());
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("Mail", ((TextView) first.findViewById(R.id.nhmbdbuguj)).getText().toString());

        // long press Mail, then the extra tile asks to unlock it
        grid.getOnItemLongClickListener().onItemLongClick(grid, first, 0, 0);
        // Position 2 is the extra tile after the two apps. After the long press, clicking its
        // rkhiverrpr view opens unlockAppsDialog for the long-pressed Mail.
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.rkhiverrpr).performClick();
        idle();
        clickDialogButton(main.getSupportFragmentManager().findFragmentByTag("unlockAppsDialog"), AlertDialog.BUTTON_POSITIVE);
        // Only Notes stays locked, so the grid has one app plus the extra tile (2 in all), and
        // lockedApps holds 1.
        assertEquals(NOTES + ",", LockPrefs.getLockedApps(app));
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(1, protect.lockedApps.size());
    }

    /**
     * Finds a switch row by its view id inside the given list. It throws an AssertionError naming
     * the id if no child has that id.
     */
    private static ToggleItemView toggle(LockSettingsFragment setting, int listId, int id) {
        ViewGroup list = (ViewGroup) setting.getView().findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getId() == id) {
                return (ToggleItemView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void settingSwitchesStoreTheirValuesAndReadBack() {
        MainTabActivity main = start();
        clickTab(main, 1);
        LockSettingsFragment setting = (LockSettingsFragment) page(main, 1);
        // Each pair is a list id and a row id. The pairs line up by index with keys, which names
        // the preference each row writes, and with before, which is the value the row should show
        // first.
        int[][] rows = {{R.id.lvejeaupbw, 1}, {R.id.lvejeaupbw, 3}, {R.id.lvejeaupbw, 4},
                {R.id.rohsiduplm, 4}, {R.id.rohsiduplm, 10}, {R.id.rpngtyuxqg, 2}};
        String[] keys = {"DelayLockEnabled", "NotificationEnabled", "NotificationTransparent",
                "VibrationFeedbackEnabled", "PatternVisible", "ScreenOffLock"};
        boolean[] before = {false, true, false, false, true, true};
        for (int i = 0; i < rows.length; i++) {
            ToggleItemView row = toggle(setting, rows[i][0], rows[i][1]);
            assertEquals(keys[i], before[i], row.getToggleButtonEnabled());
            row.findViewById(R.id.dexeytxyrh).performClick();
            // Passing before[i] as the default means the assertion holds only if the flipped value
            // was actually stored.
            assertEquals(keys[i], !before[i], LockPrefs.getBoolean(app, keys[i], before[i]));
        }

        // the lock switch first asks for a credential and stays off
        ToggleItemView lock = toggle(setting, R.id.lvejeaupbw, 0);
        lock.findViewById(R.id.dexeytxyrh).performClick();
        assertEquals(PatternSetupActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(lock.getToggleButtonEnabled());
        // With a pattern, question and answer stored, the same click now turns the lock on.
        LockPrefs.putString(app, "LockPatternCode", "0,1,2,5");
        LockPrefs.putString(app, "PatternForgotQuestion", "Pet?");
        LockPrefs.putString(app, "PatternForgotAnswer", "Rex");
        lock.findViewById(R.id.dexeytxyrh).performClick();
        assertTrue(LockPrefs.getBoolean(app, "LockPatternEnabled", false));

        // After recreation every switch must reread its stored value, so each one shows the
        // opposite of before and the lock switch shows on.
        controller.recreate();
        idle();
        setting = (LockSettingsFragment) page(controller.get(), 1);
        assertTrue(toggle(setting, R.id.lvejeaupbw, 0).getToggleButtonEnabled());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(keys[i], !before[i], toggle(setting, rows[i][0], rows[i][1]).getToggleButtonEnabled());
        }
    }

    @Test
    public void moreRowsAndRecommendButtonLeadWhereTheyName() {
        MainTabActivity main = start();
        clickTab(main, 2);
        View more = page(main, 2).getView();
        ViewGroup rows = (ViewGroup) more.findViewById(R.id.ksbolhfpqp);
        // The More page has two rows. Row 1 opens ListIndexer, and row 0 adds a
        // DeviceAdminFragment tagged "deviceAdmin".
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        assertEquals(ListIndexer.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        rows.getChildAt(0).performClick();
        idle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("deviceAdmin") instanceof DeviceAdminFragment);

        more.findViewById(R.id.mizmoiqxjq).performClick();
        Intent market = shadowOf(main).getNextStartedActivity();
        // The recommend button opens a market details URI built from this app's own package name.
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());

        // with no market app the message says so
        shadowOf(app).checkActivities(true);
        more.findViewById(R.id.mizmoiqxjq).performClick();
        idle();
        android.app.DialogFragment message = (android.app.DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        TextView text = (TextView) message.getDialog().findViewById(android.R.id.message);
        assertEquals(app.getString(R.string.umjveclhxd), text.getText().toString());
    }

    // Setting tab, Language row, then a language; the choice ends the process, so the app starts afresh.
    private MainTabActivity chooseLanguage(MainTabActivity main, int row) {
        clickTab(main, 1);
        ViewGroup rows = (ViewGroup) page(main, 1).getView().findViewById(R.id.rpngtyuxqg);
        // The Language row is the last child of the rpngtyuxqg list.
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        LanguageActivity language = Robolectric.buildActivity(LanguageActivity.class, open).setup().get();
        ((ViewGroup) language.findViewById(R.id.ttimojpqwn)).getChildAt(row).performClick();
        // Clearing the static override before start() acts out the fresh process. The new main
        // screen must then take its language from the choice made, not from a value left in that
        // field.
        LocaleUtils.overrideLocale = null;
        return start();
    }

    /**
     * Joins the three tab labels, each followed by "|", then switches to tab 1 and appends the
     * title of the first lvejeaupbw row, for example "Protect|Setting|More|App lock". It leaves
     * the screen on tab 1.
     */
    private static String tabs(MainTabActivity main) {
        ViewGroup strip = (ViewGroup) main.findViewById(R.id.tab_strip);
        String text = "";
        for (int i = 0; i < strip.getChildCount(); i++) {
            text += ((TextView) strip.getChildAt(i)).getText() + "|";
        }
        clickTab(main, 1);
        ViewGroup rows = (ViewGroup) page(main, 1).getView().findViewById(R.id.lvejeaupbw);
        return text + ((TextView) rows.getChildAt(0).findViewById(R.id.ivkatqrkhv)).getText();
    }

    @Test
    public void chosenLanguageTranslatesTheMainScreen() {
        // Language rows 2, 6 and 7 give the French, Simplified Chinese and Traditional Chinese
        // labels. Row 0 brings back the English ones.
        MainTabActivity main = chooseLanguage(start(), 2);
        assertEquals("Protéger|Réglages|Plus|Verrouillage d'applis", tabs(main));
        main = chooseLanguage(main, 6);
        assertEquals("保护|设置|更多|应用锁", tabs(main));
        main = chooseLanguage(main, 7);
        assertEquals("保護|設定|更多|應用程式鎖", tabs(main));
        assertEquals("Protect|Setting|More|App lock", tabs(chooseLanguage(main, 0)));
    }
}
