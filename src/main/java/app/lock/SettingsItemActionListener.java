package app.lock;

import android.content.Intent;

final class SettingsItemActionListener implements OnSelectionChangedListener {
    final LockSettingsActivity settingsActivity;

    SettingsItemActionListener(LockSettingsActivity lockSettingsActivity) {
        settingsActivity = lockSettingsActivity;
    }

    @Override
    public final void onSelectionChanged(int index, int position) {
        // Dispatches on the second argument. 0 opens wallpaper selection, and 1 opens the
        // change-lock screen under request 30, whose OK result rebuilds the screen-lock list. 3
        // opens language selection and other values do nothing.
        switch (position) {
            case 0:
                Intent intent = new Intent(settingsActivity.j(), WallpaperActivity.class);
                settingsActivity.a(intent);
                break;
            case 1:
                intent = new Intent(settingsActivity.j(), ChangeLockActivity.class);
                settingsActivity.a(intent, 30);
                break;
            case 3:
                intent = new Intent(settingsActivity.j(), LanguageActivity.class);
                settingsActivity.a(intent);
                break;
            default:
                break;
        }
    }
}
