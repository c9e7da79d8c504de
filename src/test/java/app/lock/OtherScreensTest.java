/*
 * Robolectric tests for the secondary screens: recovery method, lock-screen wallpaper, delay time,
 * feedback, earned points and pattern style. Each test builds one activity, drives it through
 * clickRow and click (both of which drain the main looper), and then checks what LockPrefs or
 * LockSettings hold. Native graphics mode lets real PNG data be encoded and decoded, so image
 * sizes can be checked. The shadow named in @Config takes over the wallpaper manager, whose image
 * the wallpaper test expects to be a ColorDrawable. setUp resets the LockSettings and
 * PackageTracker singletons so that no cached state carries over between tests.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.beathusbandprecious.difference.R;

import feedback.FeedbackServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = LockScreenTest.BlueWallpaperManager.class)
public class OtherScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageTracker.class, "instance", null);
    }

    /**
     * Clicks a row by its index within a list container, then idles so that any dialog fragment or
     * preference write caused by the click exists before the caller asserts.
     */
    private static void clickRow(Activity activity, int listId, int row) {
        ((ViewGroup) activity.findViewById(listId)).getChildAt(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emailRecoveryIsKeptOnlyWithAValidAddress() {
        RecoveryMethodActivity activity = Robolectric.buildActivity(RecoveryMethodActivity.class).setup().get();
        clickRow(activity, R.id.wxpqweuzpp, 0);
        EditText email = activity.findViewById(R.id.mddvhpryvf);

        email.setText("abc");
        click(activity, R.id.kvbbdqoukc);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("incorrectEmailFormatDialog"));
        assertFalse(activity.isFinishing());
        assertNull(LockPrefs.getAuthenticationEmail(app));

        email.setText("a@b.c");
        click(activity, R.id.kvbbdqoukc);
        assertTrue(activity.isFinishing());
        assertEquals("a@b.c", LockPrefs.getAuthenticationEmail(app));
        assertEquals(0, LockSettings.getInstance(app).getPasswordRetrieveMethod());
    }

    @Test
    public void questionWithoutAnswerIsRefusedAndForcedModeKeepsTheScreen() {
        Intent forced = new Intent(app, RecoveryMethodActivity.class).putExtra("IntentKeyForceSet", true);
        RecoveryMethodActivity activity = Robolectric.buildActivity(RecoveryMethodActivity.class, forced).setup().get();
        // Row 1 picks the question method. A question with an empty answer is refused with
        // incorrectQAndAFormatDialog, so the stored question stays "".
        clickRow(activity, R.id.wxpqweuzpp, 1);
        ((EditText) activity.findViewById(R.id.rpaolnapej)).setText("Pet?");
        ((EditText) activity.findViewById(R.id.ckxnwhwktf)).setText("");

        click(activity, R.id.kvbbdqoukc);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("incorrectQAndAFormatDialog"));
        assertEquals("", LockPrefs.getPatternForgotQuestion(app));

        // Because IntentKeyForceSet is true, the fngzqiqktt button shows forceSetDialog instead of
        // finishing.
        click(activity, R.id.fngzqiqktt);
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("forceSetDialog"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void pickedImageIsStoredAndShown() throws Exception {
        File picked = new File(app.getCacheDir(), "picked.png");
        // A 40×30 PNG with a known width is written to the cache. Later width checks of 40 prove
        // that it is this image being read back.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff336699);
        FileOutputStream out = new FileOutputStream(picked);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertTrue(((ImageView) activity.findViewById(R.id.jslppmwrpo)).getDrawable() instanceof ColorDrawable); // the system one
        clickRow(activity, R.id.crhkhpzyiv, 1);
        // Row 1 asks for an image with ACTION_GET_CONTENT. receiveResult returns the file URI as
        // if a picker had chosen it.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        click(activity, R.id.dxxxvpgiki);

        LockSettings settings = LockSettings.getInstance(app);
        assertEquals(1, settings.getLockScreenSelection());
        // The picked image is copied into a "LockScreen" file in the app's files directory, and
        // the stored URI points at that copy.
        assertTrue(new File(app.getFilesDir(), "LockScreen").exists());
        assertTrue(settings.getLockScreenUri().contains("LockScreen"));
        WallpaperActivity reopened = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
        assertNotNull(((ImageView) reopened.findViewById(R.id.jslppmwrpo)).getDrawable());
        assertEquals(40, new LockScreenWallpaper(app).getLockScreenDrawable().getIntrinsicWidth());

        File broken = new File(app.getCacheDir(), "broken.png");
        FileOutputStream text = new FileOutputStream(broken);
        text.write("not an image".getBytes());
        text.close();
        clickRow(reopened, R.id.crhkhpzyiv, 1);
        shadowOf(reopened).receiveResult(shadowOf(reopened).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(broken)));
        // The broken file still lets the activity finish, and the stored image keeps its width of
        // 40.
        click(reopened, R.id.dxxxvpgiki); // a file that can't be decoded keeps the stored image
        assertTrue(reopened.isFinishing());
        assertEquals(40, new LockScreenWallpaper(app).getLockScreenDrawable().getIntrinsicWidth());
    }

    @Test
    public void delayOf20MinutesReadsBack() {
        DelayTimeActivity activity = Robolectric.buildActivity(DelayTimeActivity.class).setup().get();
        // Row 3 stands for 20 minutes. The default of 1 means the assertion holds only if 20 was
        // written, and the reopened screen must show row 3 as checked.
        clickRow(activity, R.id.wukivwkofw, 3);
        assertEquals(20, LockPrefs.getInt(app, "DelayTime", 1));

        DelayTimeActivity reopened = Robolectric.buildActivity(DelayTimeActivity.class).setup().get();
        ViewGroup row = (ViewGroup) ((ViewGroup) reopened.findViewById(R.id.wukivwkofw)).getChildAt(3);
        assertTrue(((RadioButton) row.findViewById(R.id.method_check)).isChecked());
    }

    @Test
    public void feedbackArrivesAtTheServerWithTheVersion() throws Exception {
        // The system property points feedback at this local server. The finally block clears the
        // property and stops the server even if an assertion fails.
        FeedbackServer server = new FeedbackServer(0);
        System.setProperty("applock.feedback.url", server.url());
        try {
            AboutActivity activity = Robolectric.buildActivity(AboutActivity.class).setup().get();
            clickRow(activity, R.id.yrpnojxolm, 0);
            // The feedback dialog's view is the text box. Pressing the positive button queues a
            // ReportService intent instead of sending anything at once.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) shadowOf(dialog).getView()).setText("Works well");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            Intent report = shadowOf(app).getNextStartedService();
            ReportService service = Robolectric.buildIntentService(ReportService.class, report).create().get();
            // A connected Wi-Fi network is reported before the test runs the service's work
            // itself, so the request reaches the server.
            shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                    ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                            true, NetworkInfo.State.CONNECTED));
            service.onHandleIntent(report);

            assertEquals(1, server.received.size());
            Map<String, String> fields = server.received.get(0);
            assertEquals("Works well", fields.get("content"));
            // The expected version is versionName followed by VersionSuffixProvider's suffix.
            String version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName
                    + VersionSuffixProvider.getSuffix();
            assertEquals(version, fields.get("version"));
        } finally {
            System.clearProperty("applock.feedback.url");
            server.stop();
        }
    }

    @Test
    public void newPointsAreStoredAndReportedOnce() {
        EarnPointsActivity activity = Robolectric.buildActivity(EarnPointsActivity.class).setup().get();
        // Setting 15 points stores them and starts ReportService with content ending "|15|15".
        // Setting the same value again starts no service.
        EarnPointsActivity.setPointsEarned(activity, 15);
        assertEquals(15, LockPrefs.getInt(app, "PointsEarned", 0));
        Intent report = shadowOf(app).getNextStartedService();
        assertEquals(ReportService.class.getName(), report.getComponent().getClassName());
        assertTrue(report.getStringExtra(ReportService.EXTRA_CONTENT).endsWith("|15|15"));

        EarnPointsActivity.setPointsEarned(activity, 15);
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void okStoresTheShownPatternStyle() {
        ChangeLockActivity activity = Robolectric.buildActivity(ChangeLockActivity.class).setup().get();
        // The shown pattern style is chosen by the pager's current item. OK stores that index and
        // returns RESULT_OK.
        activity.pager.setCurrentItem(1);
        click(activity, R.id.style_ok);
        assertEquals(1, LockPrefs.getLockPatternStyleIndex(app));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
