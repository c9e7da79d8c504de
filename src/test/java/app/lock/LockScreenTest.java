/*
 * Exercises the fallback, simple and credential screens as a user would: it draws patterns over
 * the pattern view, types in fields and answers dialogs. It then checks what each screen started
 * or stored. Settings are written into LockPrefs directly so each test starts in a known state.
 * The opening intent decides where success leads: a plain intent opens the main screen, while an
 * intent naming a locked app sends an unlock command to the service instead. Work done off the
 * main thread, such as sending mail or loading the wallpaper, is awaited by polling and idling the
 * main looper.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DialogFragment;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = LockScreenTest.BlueWallpaperManager.class)
public class LockScreenTest {
    @Implements(WallpaperManager.class) // the system wallpaper: one blue colour
    public static class BlueWallpaperManager {
        /**
         * Every test here and in LockEngineTest gets this blue drawable whenever the code asks for
         * the system wallpaper.
         */
        @Implementation
        protected Drawable getDrawable() {
            return new ColorDrawable(Color.BLUE);
        }
    }

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
    }

    private void storePattern() {
        // The stored code holds the dot numbers 0, 1, 2 and 4, which the tests draw as the right
        // pattern.
        LockPrefs.putString(app, "LockPatternCode", "0124");
    }

    private <T extends LockingActivity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private Intent monitorIntent() {
        // Extras naming a locked app make the screen behave as if the monitor had opened it.
        return new Intent(app, FallbackLockActivity.class).putExtra("LaunchingAppPackage", "com.example.mail")
                .putExtra("LaunchingAppActivity", "com.example.mail.Inbox");
    }

    private static void draw(LockingActivity screen, int... cells) {
        PatternLockView view = screen.patternView;
        float w = view.getWidth() / 3f, h = view.getHeight() / 3f;
        long t = SystemClock.uptimeMillis();
        // The loop runs once past the last cell and repeats that cell for the up. For cells 0, 3,
        // 6, 7 it sends a down at 0, moves at 3, 6 and 7, and an up at 7.
        for (int i = 0; i <= cells.length; i++) {
            int cell = cells[Math.min(i, cells.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, (cell % 3 + 0.5f) * w, (cell / 3 + 0.5f) * h, 0));
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent nextActivity() {
        idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private DialogFragment dialog(LockingActivity screen, String tag) {
        idle();
        // Idling first lets the pending fragment transaction commit, so the tag lookup finds the
        // dialog.
        return (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
    }

    private static Button button(DialogFragment dialog, int which) {
        return ((AlertDialog) dialog.getDialog()).getButton(which);
    }

    private static void answer(DialogFragment dialog, String field, String text) {
        ((EditText) ReflectionHelpers.getField(dialog, field)).setText(text);
        button(dialog, AlertDialog.BUTTON_POSITIVE).performClick();
    }

    private void assertOpened(Class type) {
        assertEquals(type.getName(), nextActivity().getComponent().getClassName());
    }

    private Intent assertCredentialReset(LockingActivity screen) {
        idle();
        // A credential reset opens pattern setup for request 39, with the check of the old
        // credential turned off.
        ShadowActivity.IntentForResult reset = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PatternSetupActivity.class.getName(), reset.intent.getComponent().getClassName());
        assertFalse(reset.intent.getBooleanExtra("confirm_credentials", true));
        assertEquals(39, reset.requestCode);
        return reset.intent;
    }

    @Test
    public void launcherOpensMainScreenAfterTheRightPattern() {
        storePattern();
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        // With a plain launcher intent, the right pattern opens the main screen and closes the
        // lock screen.
        draw(screen, 0, 1, 2, 4);
        assertOpened(MainTabActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPatternsAreCountedAndTheFifthStartsTheCountdown() {
        storePattern();
        // A recovery question is stored so that the secondary button can appear once the lockout
        // starts.
        LockPrefs.putString(app, "PatternForgotQuestion", "Pet?");
        LockPrefs.putString(app, "PatternForgotAnswer", "Rex");
        FallbackLockActivity screen = open(FallbackLockActivity.class, monitorIntent());
        for (int i = 1; i <= 4; i++) {
            draw(screen, 0, 3, 6, 7);
            // Each of the first four wrong patterns raises the counter by one and shows the same
            // message.
            assertEquals(i, screen.wrongAttempts);
            assertEquals(app.getString(R.string.heojdmetcg), screen.messageView.getText().toString());
        }
        assertEquals(View.GONE, screen.secondaryButton.getVisibility());
        // The fifth wrong pattern starts the lockout: the pattern view is disabled and the
        // secondary button appears.
        draw(screen, 0, 3, 6, 7);
        assertFalse(screen.patternView.isEnabled());
        assertEquals(View.VISIBLE, screen.secondaryButton.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the countdown shows
        // After two seconds the message shows the countdown, whose remaining seconds still begin
        // with 2.
        assertTrue(screen.messageView.getText().toString().startsWith(app.getString(R.string.zrjgmrdtkq) + " (2"));

        // Thirty more seconds end the lockout: the counter resets and drawing is allowed again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, screen.wrongAttempts);
        assertTrue(screen.patternView.isEnabled());

        // Back from the lock screen goes to the home screen rather than into the locked app, and
        // it closes the lock screen.
        screen.onBackPressed();
        assertTrue(nextActivity().hasCategory(Intent.CATEGORY_HOME));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPinIsRefusedAndTheRightOneOpensTheMainScreen() {
        LockPrefs.putInt(app, "LockType", 1);
        // The PIN is stored directly, and LockType 1 makes the screen ask for a PIN.
        new LockStore(app).savePassword("2580", 131072);
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        screen.passwordField.setText("1111");
        // Action code 0 submits the field as the keyboard's done key would.
        screen.passwordField.onEditorAction(0);
        assertEquals(1, screen.wrongAttempts);
        // A wrong PIN counts one attempt, empties the field and opens nothing.
        assertEquals("", screen.passwordField.getText().toString());
        assertNull(nextActivity());
        screen.passwordField.setText("2580");
        screen.passwordField.onEditorAction(0);
        assertOpened(MainTabActivity.class);
    }

    @Test
    public void securityAnswerLeadsToANewCredentialAndSupportCodesAreRefused() {
        storePattern();
        LockPrefs.putString(app, "PatternForgotQuestion", "Pet?");
        LockPrefs.putString(app, "PatternForgotAnswer", "Rex");
        // A lockout deadline twenty seconds ahead makes the screen open already locked out, with
        // the recovery button showing.
        LockPrefs.putLong(app, "LockoutAttemptDeadline", SystemClock.elapsedRealtime() + 20000L);
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        screen.secondaryButton.performClick();
        DialogFragment dialog = dialog(screen, "qAndADialog");
        // A support-code-shaped answer and a wrong answer are both refused, and the dialog stays
        // open.
        answer(dialog, "answerField", "##0123456789abcdef");
        answer(dialog, "answerField", "Cat");
        assertNull(nextActivity());
        assertTrue(dialog.getDialog().isShowing());

        // The answer matches regardless of case and opens the reset screen.
        answer(dialog, "answerField", "rex");
        assertCredentialReset(screen);
        screen.primaryButton.performClick(); // the Reset button, shown once recovered, opens it again
        // Reporting success for the reset opens the main screen and closes the lock screen.
        shadowOf(screen).receiveResult(assertCredentialReset(screen), Activity.RESULT_OK, null);
        assertOpened(MainTabActivity.class);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void emailedCodeLeadsToANewCredential() throws Exception {
        // Binding to port 0 and then closing the socket finds a free port for the local mail
        // server.
        ServerSocket free = new ServerSocket(0);
        int port = free.getLocalPort();
        free.close();
        GreenMail mail = new GreenMail(new ServerSetup(port, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        // These system properties point the app's mail sending at the local server.
        System.setProperty("applock.smtp.host", "127.0.0.1");
        System.setProperty("applock.smtp.port", String.valueOf(port));
        try {
            storePattern();
            // Retrieve method 0 makes the recovery button open the emailed-code dialog.
            LockPrefs.putInt(app, "PasswordRetrieveMethod", 0);
            LockPrefs.putString(app, "AuthenticationEmail", "owner@example.com");
            LockPrefs.putLong(app, "LockoutAttemptDeadline", SystemClock.elapsedRealtime() + 20000L);
            FallbackLockActivity screen = open(FallbackLockActivity.class, monitorIntent());
            screen.secondaryButton.performClick();
            DialogFragment dialog = dialog(screen, "authEmailDialog");
            // no code sent yet: the unset stored code is no code
            answer(dialog, "codeField", "000000");
            assertNull(nextActivity());

            // The neutral button sends the code. The mail must arrive within ten seconds, and its
            // body holds a six-digit code.
            button(dialog, AlertDialog.BUTTON_NEUTRAL).performClick();
            assertTrue(mail.waitForIncomingEmail(10000, 1));
            MimeMessage sent = mail.getReceivedMessages()[0];
            assertEquals("owner@example.com", sent.getAllRecipients()[0].toString());
            Matcher code = Pattern.compile("\\d{6}").matcher(GreenMailUtil.getBody(sent));
            assertTrue(code.find());
            // The code is saved off the main thread, so the test polls up to 200 times at 20 ms
            // each, about four seconds, idling the looper every time.
            for (int i = 0; i < 200 && screen.getSavedAuthCode() == 0; i++) {
                Thread.sleep(20);
                idle();
            }
            assertEquals(View.VISIBLE, button(dialog, AlertDialog.BUTTON_POSITIVE).getVisibility());

            // The real deadline is kept so it can be restored after the expired attempt.
            long deadline = LockPrefs.getLong(app, "AuthenticationCodeDeadline");
            LockPrefs.putLong(app, "AuthenticationCodeDeadline", System.currentTimeMillis() - 1);
            answer(dialog, "codeField", code.group()); // past its ten minutes the code is refused
            assertNull(nextActivity());
            LockPrefs.putLong(app, "AuthenticationCodeDeadline", deadline);
            // The right code within its time opens the reset. After a successful reset, this
            // monitor-opened screen sends unlock command 4 and clears the saved code, so the code
            // cannot be used twice.
            answer(dialog, "codeField", code.group());
            shadowOf(screen).receiveResult(assertCredentialReset(screen), Activity.RESULT_OK, null);
            assertEquals(4, shadowOf(app).getNextStartedService().getIntExtra("Action", -1));
            assertEquals(0, screen.getSavedAuthCode());
        } finally {
            mail.stop();
        }
    }

    @Test
    public void wallpaperAndTheAppsNameShowOnTheLockScreen() throws Exception {
        storePattern();
        FallbackLockActivity screen = open(FallbackLockActivity.class, new Intent(app, FallbackLockActivity.class));
        TextView name = (TextView) screen.findViewById(R.id.lockAppName);
        // The name and the wallpaper load off the main thread, so the loop waits up to 200 times
        // at 10 ms each for both.
        for (int i = 0; i < 200 && (name.length() == 0 || screen.background == null); i++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals(app.getString(R.string.ogotzrzbhb), name.getText().toString());
        // The first child of the content view carries the wallpaper, which is blue because of the
        // shadow above.
        ColorDrawable shown = (ColorDrawable) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).getBackground();
        assertEquals(Color.BLUE, shown.getColor());
    }

    @Test
    public void widgetScreenTurnsTheLockOffAfterTheRightPattern() {
        storePattern();
        LockPrefs.putBoolean(app, "LockPatternEnabled", true);
        // The receiver is called directly; with the lock on, the toggle opens the simple lock
        // screen.
        new StartupReceiver().onReceive(app, new Intent("angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK"));
        SimpleLockActivity screen = open(SimpleLockActivity.class, shadowOf(app).getNextStartedActivity());
        // The right pattern on that screen turns the lock off and closes the screen.
        draw(screen, 0, 1, 2, 4);
        assertFalse(LockSettings.getInstance(app).isLockPatternEnabled());
        assertTrue(screen.isFinishing());
    }
}
