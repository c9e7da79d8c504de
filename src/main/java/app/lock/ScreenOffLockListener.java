/*
 * Lock-state listener for LockSettingsFragment that approves every change and, for item 2, flips
 * the stored "ScreenOffLock" preference, which is read with a default of true; the checked
 * argument is not used.
 */
package app.lock;

final class ScreenOffLockListener implements
        LockStateListener {

    final LockSettingsFragment fragment;

    ScreenOffLockListener(LockSettingsFragment fragment) {
        this.fragment = fragment;
    }

    public final boolean requestLockChange(int item, boolean checked) {
        return true;
    }

    /**
     * Item 2 toggles the "ScreenOffLock" preference.
     */
    public final void onLockChanged(int item, boolean checked) {
        switch (item) {
            case 2:
                boolean enabled =
                        LockPrefs.getBoolean(fragment.settings.context, "ScreenOffLock", true);
                LockPrefs.putBoolean(fragment.settings.context, "ScreenOffLock", !enabled);
                break;
        }
    }
}
