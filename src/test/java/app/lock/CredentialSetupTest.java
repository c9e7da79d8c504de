/*
 * Drives the credential screens end to end under Robolectric. From the lock type screen it runs
 * the check of the current credential (request 27) and the setup screen (request 28) for a
 * pattern, a PIN and a password. Touches and key codes go to the real views, and the stored lock
 * type is read afterwards. Helpers carry results between activities by hand, because Robolectric
 * records started activities without running them. Each test then builds a fresh lock type screen
 * to show that the new credential is the one now checked.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CredentialSetupTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The settings singleton is cleared so that no test reads settings cached from an earlier
        // application.
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
    }

    /** Runs the screen that from started for a result. */
    private static Activity start(Activity from, int requestCode) throws Exception {
        // Takes the oldest request not yet read and checks its code. It then builds the activity
        // named by the intent's component, using that same intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(requestCode, request.requestCode);
        Class type = Class.forName(request.intent.getComponent().getClassName());
        return (Activity) Robolectric.buildActivity(type, request.intent).setup().get();
    }

    /** The lock type row of the Setting tab, as the user reaches it from the main screen. */
    private static LockTypeActivity fromSettingTab() {
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.tab_strip)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The tag follows the pager adapter's naming of prefix, pager id and page position, here
        // page 1.
        LockSettingsFragment setting = (LockSettingsFragment) main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":1");
        ((ViewGroup) setting.getView().findViewById(R.id.rohsiduplm)).getChildAt(0).performClick();
        // The lock type screen is built from the very intent that the row started, extras
        // included.
        Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(LockTypeActivity.class, intent).setup().get();
    }

    private static void back(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        // The request intent lets the shadow match the result to the request code it was started
        // with. The result code and data are the ones set on the finishing screen.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void choose(LockTypeActivity activity, int type) {
        ((ViewGroup) activity.findViewById(R.id.ilfsqwnjig)).getChildAt(type).performClick();
    }

    /** Draws through the dots numbered row * 3 + column. */
    private static void draw(PatternLockView view, int... dots) {
        // Each touch goes to the centre of its cell: in a 300 by 300 view, dot 5 is column 2, row
        // 1, so x = 250 and y = 150.
        float width = view.getWidth() / 3f;
        float height = view.getHeight() / 3f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; ++i) {
            float x = (dots[i] % 3 + 0.5f) * width;
            float y = (dots[i] / 3 + 0.5f) * height;
            // All events share one time stamp; the first is a down and the rest are moves along
            // the path.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == dots.length - 1) {
                // The up comes at the last dot, so a single-dot list gives a down and then an up.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Types on the screen's own keyboard: '\b' is delete, '\n' the done key. */
    private static void type(Activity activity, String keys) {
        // The key controller is read from the activity's private field. Each character goes in as
        // its own key code, except the two special ones.
        KeyboardController keyboard = ReflectionHelpers.getField(activity, "keyboardController");
        for (char c : keys.toCharArray()) {
            keyboard.onKey(c == '\b' ? Keyboard.KEYCODE_DELETE : c == '\n' ? Keyboard.KEYCODE_DONE : c, null);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void patternIsDrawnTwiceThenTheConfirmScreenAcceptsOnlyIt() throws Exception {
        LockTypeActivity lockType = fromSettingTab();
        // nothing stored yet: the check of the current credential passes at once
        back(lockType, start(lockType, 27));
        assertFalse(lockType.isFinishing());

        choose(lockType, 0);
        PatternSetupActivity setup = (PatternSetupActivity) start(lockType, 28);
        // Three dots are below the minimum of four, so the header asks again.
        draw(setup.patternView, 0, 1, 2);
        assertEquals("Connect at least 4 dots. Try again.", text(setup, R.id.pattern_header));
        draw(setup.patternView, 0, 1, 2, 5);
        assertEquals("Pattern recorded", text(setup, R.id.pattern_header));
        // The confirm button moves on to the second drawing.
        setup.confirmButton.performClick();
        // Dot 4 in place of 5 makes a different pattern, so the second drawing fails and the
        // button stays off until a match.
        draw(setup.patternView, 0, 1, 2, 4);
        assertEquals("The patterns do not match. Try again.", text(setup, R.id.pattern_header));
        assertFalse(setup.confirmButton.isEnabled());
        draw(setup.patternView, 0, 1, 2, 5);
        setup.confirmButton.performClick();
        back(lockType, setup);
        // The lock type screen finishes once setup succeeds, and the choice is stored as LockType
        // 0.
        assertTrue(lockType.isFinishing());
        assertEquals(0, LockPrefs.getInt(context, "LockType", -1));

        // A fresh lock type screen now finds a pattern stored, so it must start the pattern check
        // first.
        lockType = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
        ConfirmPatternActivity confirm = (ConfirmPatternActivity) start(lockType, 27);
        draw(confirm.patternView, 0, 1, 2, 4);
        assertFalse(confirm.isFinishing());
        assertEquals("Wrong, try again", text(confirm, R.id.pattern_header));
        draw(confirm.patternView, 0, 1, 2, 5);
        // The right pattern sets RESULT_OK, and the lock type screen then stays open for the next
        // choice.
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
        back(lockType, confirm);
        assertFalse(lockType.isFinishing());
    }

    @Test
    public void pinReplacesPatternOnlyAfterThePatternIsConfirmed() throws Exception {
        LockStore store = new LockStore(context);
        // The stored pattern is the same dot path that the check below draws.
        store.setPattern(LockStore.parsePattern("0125"));
        store.savePattern();

        LockTypeActivity lockType = fromSettingTab();
        ConfirmPatternActivity confirm = (ConfirmPatternActivity) start(lockType, 27);
        draw(confirm.patternView, 0, 1, 2, 5);
        back(lockType, confirm);

        choose(lockType, 1);
        PasswordSetupActivity setup = (PasswordSetupActivity) start(lockType, 28);
        // Typing 123 and then done gives fewer than four digits.
        type(setup, "123\n");
        assertEquals("The PIN must have at least 4 digits", text(setup, R.id.oujsxafbzn));
        // the numeric field takes no letter, so the PIN stays too short
        type(setup, "a\n");
        assertEquals("123", text(setup, R.id.xbqjqdiosy));
        assertEquals("The PIN must have at least 4 digits", text(setup, R.id.oujsxafbzn));
        // The delete removes the 3, leaving 12, and 34 makes 1234, which moves on to the confirm
        // stage.
        type(setup, "\b34\n");
        assertEquals("Type your PIN again to confirm", text(setup, R.id.oujsxafbzn));
        type(setup, "1224\n");
        // 1224 differs from 1234 in one digit, and that is enough to refuse it.
        assertEquals("The PINs do not match", text(setup, R.id.oujsxafbzn));
        // the wrong entry is selected, so typing replaces it
        type(setup, "1234");
        assertEquals("1234", text(setup, R.id.xbqjqdiosy));
        type(setup, "\n");
        back(lockType, setup);
        assertTrue(lockType.isFinishing());
        // Only a matching second entry stores the PIN, as LockType 1.
        assertEquals(1, LockPrefs.getInt(context, "LockType", -1));

        lockType = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
        PasswordConfirmActivity check = (PasswordConfirmActivity) start(lockType, 27);
        // A PIN is checked on the password check screen; a wrong entry keeps it open and shows a
        // message.
        type(check, "4321\n");
        assertFalse(check.isFinishing());
        assertEquals("Wrong, try again", text(check, R.id.oujsxafbzn));
        type(check, "1234\n");
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void passwordNeedsALetterAndIsCheckedByThePasswordScreen() throws Exception {
        LockTypeActivity lockType = fromSettingTab();
        back(lockType, start(lockType, 27));
        choose(lockType, 2);
        PasswordSetupActivity setup = (PasswordSetupActivity) start(lockType, 28);
        type(setup, "1234\n");
        // Four characters are long enough but hold no letter, so the entry is refused and stays in
        // the field.
        assertEquals("The password must hold at least one letter", text(setup, R.id.oujsxafbzn));
        // Four deletes clear the refused 1234 before Pass is typed, and the next line confirms it.
        type(setup, "\b\b\b\bPass\n");
        type(setup, "Pass\n");
        back(lockType, setup);
        assertEquals(2, LockPrefs.getInt(context, "LockType", -1));

        lockType = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
        PasswordConfirmActivity check = (PasswordConfirmActivity) start(lockType, 27);
        // The check is case-sensitive: pass is refused while Pass is accepted.
        type(check, "pass\n");
        assertFalse(check.isFinishing());
        type(check, "Pass\n");
        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
    }

    @Test
    public void cancellingTheCurrentCredentialCheckChangesNothing() throws Exception {
        // A PIN is stored directly, without the setup screens, so the check starts on a PIN.
        LockPrefs.putInt(context, "LockType", 1);
        new LockStore(context).savePassword("1234", 131072);

        LockTypeActivity lockType = Robolectric.buildActivity(LockTypeActivity.class).setup().get();
        PasswordConfirmActivity check = (PasswordConfirmActivity) start(lockType, 27);
        // This button leaves the check without entering the PIN.
        check.findViewById(R.id.ftgzxiajgp).performClick();
        back(lockType, check);
        assertTrue(lockType.isFinishing());
        // No setup screen follows, and the stored type stays 1.
        assertEquals(null, shadowOf(lockType).getNextStartedActivityForResult());
        assertEquals(1, LockPrefs.getInt(context, "LockType", -1));
    }

    @Test
    public void pinSetupKeepsItsStageWhenRecreated() {
        // With confirm_credentials false the check of the current credential is skipped; the type
        // value is the one used above for a PIN.
        Intent intent = new Intent(context, PasswordSetupActivity.class)
                .putExtra("confirm_credentials", false).putExtra("PasswordType", 131072);
        ActivityController<PasswordSetupActivity> controller = Robolectric.buildActivity(PasswordSetupActivity.class, intent).setup();
        type(controller.get(), "5678\n");
        // recreate runs the save and restore of instance state, and the screen must still be in
        // the confirm stage afterwards.
        controller.recreate();
        assertEquals("Type your PIN again to confirm", text(controller.get(), R.id.oujsxafbzn));
        type(controller.get(), "5678\n");
        assertTrue(controller.get().isFinishing());
        // The finished setup stored 5678 as a credential that the store accepts.
        assertTrue(new LockStore(context).checkCredential("5678", false));
    }
}
