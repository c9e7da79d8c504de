package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LockManager2.class, "instance", null);
    }

    private void storePattern() {
        LockPrefs.putString(app, "LockPatternCode", "0124");
    }

    private <T extends LockingActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent monitorIntent() {
        return new Intent(app, FallbackLockActivity.class).putExtra("LaunchingAppPackage", "com.example.mail")
                .putExtra("LaunchingAppActivity", "com.example.mail.Inbox").putExtra("LockReason", 1);
    }

    private static void draw(LockingActivity screen, int... cells) {
        PatternLockView view = screen.patternView;
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
        }
    }

    private Intent nextActivity() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private AlertDialog dialog(LockingActivity screen, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ((android.app.DialogFragment) screen.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    private static void answer(AlertDialog dialog, String text, int button) {
        EditText field = findEditText(dialog.getWindow().getDecorView());
        field.setText(text);
        dialog.getButton(button).performClick();
    }

    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        android.view.ViewGroup group = (android.view.ViewGroup) view;
        for (int i = 0; i < group.getChildCount(); i++) {
            EditText found = findEditText(group.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private Intent assertCredentialReset(LockingActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult reset = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PatternSetupActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertFalse(reset.intent.getBooleanExtra("confirm_credentials", true));
        assertEquals(39, reset.requestCode);
        return reset.intent;
    }

    @Test
    public void launcherOpensMainScreenWithoutCredentialOrAfterTheRightPattern() {
        FallbackLockActivity screen = Robolectric.buildActivity(FallbackLockActivity.class).create().get();
        assertEquals(MainTabActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());

        storePattern();
        screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        assertFalse(screen.isFinishing());
        draw(screen, 0, 1, 2, 4);
        assertEquals(MainTabActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPatternsAreCountedAndTheFifthStartsTheCountdown() {
        storePattern();
        LockPrefs.putString(app, "PatternForgotQuestion", "Pet?");
        LockPrefs.putString(app, "PatternForgotAnswer", "Rex");
        FallbackLockActivity screen = open(FallbackLockActivity.class, monitorIntent());
        for (int i = 1; i <= 4; i++) {
            draw(screen, 0, 3, 6, 7);
            assertEquals(i, screen.wrongAttempts);
            assertEquals(app.getString(com.beathusbandprecious.difference.R.string.heojdmetcg), screen.messageView.getText().toString());
        }
        assertEquals(View.GONE, screen.secondaryButton.getVisibility());
        draw(screen, 0, 3, 6, 7);
        assertFalse(screen.patternView.isEnabled());
        assertTrue(screen.lockTimer.getLockoutDeadline() > 0);
        assertEquals(View.VISIBLE, screen.secondaryButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.messageView.getText().toString().startsWith(app.getString(com.beathusbandprecious.difference.R.string.zrjgmrdtkq) + " (2"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, screen.wrongAttempts);
        assertTrue(screen.patternView.isEnabled());
        assertNull(shadowOf(app).getNextStartedService());

        screen.onBackPressed();
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void rightPatternLetsTheLockedAppThrough() {
        storePattern();
        FallbackLockActivity screen = open(FallbackLockActivity.class, monitorIntent());
        draw(screen, 0, 1, 2, 4);
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(LockService.class.getName(), service.getComponent().getClassName());
        assertEquals(4, service.getIntExtra("Action", -1));
        assertEquals("com.example.mail", service.getStringExtra("TargetPackage"));
        assertEquals("com.example.mail.Inbox", service.getStringExtra("TargetActivity"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneOpensTheMainScreen() {
        LockPrefs.putInt(app, "LockType", 1);
        new LockStore(app).savePassword("2580", 131072);
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        screen.passwordField.setText("1111");
        screen.passwordField.onEditorAction(0);
        assertEquals(1, screen.wrongAttempts);
        assertEquals("", screen.passwordField.getText().toString());
        assertNull(nextActivity());
        screen.passwordField.setText("2580");
        screen.passwordField.onEditorAction(0);
        assertEquals(MainTabActivity.class.getName(), nextActivity().getComponent().getClassName());
    }

    @Test
    public void securityAnswerLeadsToANewCredentialAndSupportCodesAreRefused() {
        storePattern();
        LockPrefs.putString(app, "PatternForgotQuestion", "Pet?");
        LockPrefs.putString(app, "PatternForgotAnswer", "Rex");
        LockPrefs.putLong(app, "LockoutAttemptDeadline", SystemClock.elapsedRealtime() + 20000L);
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        screen.primaryButton.performClick();
        assertNull(nextActivity());

        screen.secondaryButton.performClick();
        AlertDialog dialog = dialog(screen, "qAndADialog");
        answer(dialog, "##0123456789abcdef", AlertDialog.BUTTON_POSITIVE);
        answer(dialog, "Cat", AlertDialog.BUTTON_POSITIVE);
        assertNull(nextActivity());
        assertTrue(dialog.isShowing());

        answer(dialog, "rex", AlertDialog.BUTTON_POSITIVE);
        shadowOf(screen).receiveResult(assertCredentialReset(screen), android.app.Activity.RESULT_OK, null);
        assertEquals(MainTabActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailedCodeLeadsToANewCredential() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        System.setProperty("applock.smtp.host", "127.0.0.1");
        System.setProperty("applock.smtp.port", String.valueOf(port));
        try {
            storePattern();
            LockPrefs.putInt(app, "PasswordRetrieveMethod", 0);
            LockPrefs.putString(app, "AuthenticationEmail", "owner@example.com");
            LockPrefs.putLong(app, "LockoutAttemptDeadline", SystemClock.elapsedRealtime() + 20000L);
            FallbackLockActivity screen = open(FallbackLockActivity.class, monitorIntent());
            screen.secondaryButton.performClick();
            AlertDialog dialog = dialog(screen, "authEmailDialog");
            // no code was sent: "000000" must not pass for the unset stored code
            answer(dialog, "000000", AlertDialog.BUTTON_POSITIVE);
            assertNull(nextActivity());

            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            String body = GreenMailUtil.getBody(mail.getReceivedMessages()[0]);
            assertEquals("owner@example.com", mail.getReceivedMessages()[0].getAllRecipients()[0].toString());
            Matcher code = Pattern.compile("\\d{6}").matcher(body);
            assertTrue(code.find());
            for (int i = 0; i < 200 && screen.getSavedAuthCode() == 0; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());

            answer(dialog, code.group(), AlertDialog.BUTTON_POSITIVE);
            shadowOf(screen).receiveResult(assertCredentialReset(screen), android.app.Activity.RESULT_OK, null);
            assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra("Action", -1));
            assertEquals(0, screen.getSavedAuthCode());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void widgetScreenTurnsTheLockOffAfterTheRightPattern() {
        storePattern();
        LockPrefs.putBoolean(app, "LockPatternEnabled", true);
        new StartupReceiver().onReceive(app, new Intent("angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SimpleLockActivity.class.getName(), intent.getComponent().getClassName());
        SimpleLockActivity screen = open(SimpleLockActivity.class, intent);
        draw(screen, 0, 1, 2, 4);
        assertFalse(LockManager2.getInstance(app).isLockPatternEnabled());
        assertTrue(screen.isFinishing());
    }
}
