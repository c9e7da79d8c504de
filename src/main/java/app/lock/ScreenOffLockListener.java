package app.lock;

final class ScreenOffLockListener implements
        LockStateListener {

    final LockSettingsActivity fragment;

    ScreenOffLockListener(LockSettingsActivity fragment) {
        this.fragment = fragment;
    }

    /**
     * Every change is allowed.
     */
    public final boolean requestLockChange(int item, boolean checked) {
        return true;
    }

    /**
     * Item 2 toggles the "ScreenOffLock" preference.
     */
    public final void onLockChanged(int item, boolean checked) {
        // Only item 2 is handled. The stored flag is flipped, and a missing value counts as true,
        // so the first toggle stores false.
        switch (item) {
            case 2:
                LockManager2 manager =
                        fragment.settings;
                boolean enabled =
                        LockPrefs.getBoolean(manager.context, "ScreenOffLock", true);
                LockPrefs.putBoolean(manager.context, "ScreenOffLock", !enabled);
                break;
        }
    }
}
