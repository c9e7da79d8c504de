/*
 * OK-button handler for WallpaperActivity: selection 1 saves the chosen drawable through
 * lockScreenHost, any other selection clears the custom lock screen, and the activity then closes.
 */
package app.lock;

import android.view.View;

final class WallpaperOkListener implements
        android.view.View.OnClickListener {
    final WallpaperActivity activity;

    WallpaperOkListener(WallpaperActivity activity) {
        this.activity = activity;
    }

    /**
     * ok选项点击处理
     */
    public final void onClick(View view) {
        if (activity.screenSelection == 1) {
            activity.lockScreenHost.setLockScreenDrawable(activity.wallpaperDrawable);
        } else {
            activity.lockScreenHost.clearLockScreen();
        }

        activity.finish();
    }
}
