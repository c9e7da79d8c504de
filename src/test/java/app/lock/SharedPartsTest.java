package app.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;



import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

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
        ReflectionHelpers.setStaticField(LockManager2.class, "instance", null);
        ReflectionHelpers.setStaticField(PackageTracker.class, "instance", null);
    }

    @Test
    public void storedSettingsReadBackAsWrittenAndDefaultsOtherwise() {
        assertEquals(0L, LockPrefs.getLong(context, "LockoutAttemptDeadline"));
        assertEquals("", LockPrefs.getPatternForgotAnswer(context));
        assertEquals(null, LockPrefs.getLockPin(context));
        assertTrue(LockPrefs.getBoolean(context, "ScreenOffLock", true));

        assertTrue(LockPrefs.putBoolean(context, "ScreenOffLock", false));
        assertTrue(LockPrefs.putInt(context, "DelayTime", 20));
        assertTrue(LockPrefs.putLong(context, "LockoutAttemptDeadline", 1234567890123L));
        assertTrue(LockPrefs.putString(context, "LockPin", "1234"));

        assertFalse(LockPrefs.getBoolean(context, "ScreenOffLock", true));
        assertEquals(20, LockPrefs.getInt(context, "DelayTime", 1));
        assertEquals(1234567890123L, LockPrefs.getLong(context, "LockoutAttemptDeadline"));
        // the store is one file whatever context writes or reads it
        assertEquals("1234", LockPrefs.getLockPin(new android.content.ContextWrapper(context)));
    }

    @Test
    public void emailChosenAsRecoveryMethodIsKept() {
        LockManager2 settings = LockManager2.getInstance(context);
        assertEquals(1, settings.getStorageScheme());
        LockPrefs.putString(context, "PatternForgotQuestion", "Pet?");
        assertFalse(settings.hasSavedCredentials());
        LockPrefs.putString(context, "PatternForgotAnswer", "Rex");
        assertTrue(settings.hasSavedCredentials());

        settings.setPasswordRetrieveMethod(0);
        assertEquals(0, settings.getStorageScheme());
        assertFalse(settings.hasSavedCredentials());
        LockPrefs.putString(context, "AuthenticationEmail", "me@example.com");
        assertTrue(settings.hasSavedCredentials());
    }

    @Test
    public void lockedAppsRoundTrip() {
        PackageTracker tracker = PackageTracker.getInstance(context);
        assertEquals(null, tracker.getLockedApps());
        assertTrue(tracker.setLockedApps(Arrays.asList("com.example.mail|com.example.mail.Inbox",
                "org.notes|org.notes.Main")));
        assertEquals(2L, tracker.getLockedAppCount());

        List locked = tracker.getLockedApps();
        assertEquals(2, locked.size());
        ListItem mail = (ListItem) locked.get(0);
        assertEquals("com.example.mail", mail.getPackageName());
        assertEquals("com.example.mail.Inbox", mail.getActivityName());
        assertEquals("mail", mail.getLabel());

        tracker.removeLockedApp("com.example.mail", "com.example.mail.Inbox");
        locked = tracker.getLockedApps();
        assertEquals(1, locked.size());
        assertEquals("org.notes", ((ListItem) locked.get(0)).getPackageName());
    }

    @Test
    public void toggleRowAsksItsListenerBeforeItFlips() {
        final List calls = new ArrayList();
        final boolean[] allow = {false};
        ToggleItemView row = new ToggleItemView(context, 3, "Vibration", false);
        row.setToggleButtonClickListener(new LockStateListener() {
            public boolean requestLockChange(int id, boolean checked) {
                calls.add("ask " + id + " " + checked);
                return allow[0];
            }

            public void onLockChanged(int id, boolean checked) {
                calls.add("changed " + id + " " + checked);
            }
        });
        View toggle = row.findViewById(R.id.dexeytxyrh);

        toggle.performClick();
        assertFalse(row.getToggleButtonEnabled());
        allow[0] = true;
        toggle.performClick();
        assertTrue(row.getToggleButtonEnabled());
        assertEquals(Arrays.asList("ask 3 false", "ask 3 false", "changed 3 true"), calls);
    }

    @Test
    public void clickedRowReportsPositionAndIdAndSingleChoiceChecksOne() {
        final List clicks = new ArrayList();
        OnSelectionChangedListener listener = new OnSelectionChangedListener() {
            public void onSelectionChanged(int position, int id) {
                clicks.add(position + "/" + id);
            }
        };
        List items = new LinkedList();
        for (int id = 10; id < 13; id++) {
            MethodItemView item = new MethodItemView(context, id, "Option " + id);
            item.setThinkItemClickListener(listener);
            items.add(item);
        }
        AdapterLinearLayout list = new AdapterLinearLayout(context, null);
        SingleChoiceAdapter adapter = new SingleChoiceAdapter(items, 0);
        list.setAdapter(adapter);
        assertEquals(3, list.getChildCount());

        list.getChildAt(2).performClick();
        assertEquals(Arrays.asList("2/12"), clicks);

        adapter.setSelectedItem(2);
        adapter.notifyDataChanged();
        assertEquals(3, list.getChildCount());
        assertFalse(((android.widget.RadioButton) list.getChildAt(0).findViewById(R.id.method_check)).isChecked());
        assertTrue(((android.widget.RadioButton) list.getChildAt(2).findViewById(R.id.method_check)).isChecked());
    }
}
