/*
 * Saves the language at the chosen index of the activity's languages array under "Language", kills
 * the app process, and finishes the activity with RESULT_OK.
 */
package app.lock;

import android.app.Activity;

final class LanguageSelectListener implements OnSelectionChangedListener {
    final LanguageActivity activity;

    LanguageSelectListener(LanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(int index, int which) {
        LockPrefs.putString(activity.getApplicationContext(), "Language", activity.languages[index]);
        android.os.Process.killProcess(android.os.Process.myPid());
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
