/*
 * Checks which stored prefs make LockSettings report saved credentials for each recovery method.
 * Both singletons are cleared first, so the current application context is the one that gets used.
 */
package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // the singletons keep the first context they get; each test has a new application
        ReflectionHelpers.setStaticField(LockSettings.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageTracker.class, "instance", null);
    }

    @Test
    public void emailChosenAsRecoveryMethodIsKept() {
        LockSettings settings = LockSettings.getInstance(context);
        // Method 1, the default, needs both the forgotten-pattern question and its answer.
        assertEquals(1, settings.getPasswordRetrieveMethod());
        LockPrefs.putString(context, "PatternForgotQuestion", "Pet?");
        assertFalse(settings.hasSavedCredentials());
        LockPrefs.putString(context, "PatternForgotAnswer", "Rex");
        assertTrue(settings.hasSavedCredentials());

        // After switching to 0, the question and answer stop counting and only the authentication
        // email does.
        settings.setPasswordRetrieveMethod(0);
        assertEquals(0, settings.getPasswordRetrieveMethod());
        assertFalse(settings.hasSavedCredentials());
        LockPrefs.putString(context, "AuthenticationEmail", "me@example.com");
        assertTrue(settings.hasSavedCredentials());
    }
}
