/*
 * Maps a selected position in the settings fragment to a screen: 0 opens WallpaperActivity, 1
 * opens ChangeLockActivity for a result, and 3 opens LanguageActivity. Any other position, 2
 * included, does nothing, and the index argument is never read.
 */
package app.lock;

import android.content.Intent;

final class SettingsItemActionListener implements OnSelectionChangedListener {
    final LockSettingsFragment settingsActivity;

    SettingsItemActionListener(LockSettingsFragment lockSettingsActivity) {
        settingsActivity = lockSettingsActivity;
    }

    @Override
    public final void onSelectionChanged(int index, int position) {
        switch (position) {
            case 0:
                Intent intent = new Intent(settingsActivity.getActivity(), WallpaperActivity.class);
                settingsActivity.startActivity(intent);
                break;
            case 1:
                intent = new Intent(settingsActivity.getActivity(), ChangeLockActivity.class);
                // The result comes back to the fragment with request code 30, so any result
                // handler there must check for this same value.
                settingsActivity.startActivityForResult(intent, 30);
                break;
            case 3:
                intent = new Intent(settingsActivity.getActivity(), LanguageActivity.class);
                settingsActivity.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
