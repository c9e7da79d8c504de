/*
 * Runs on the main looper, so loaders on other threads can post results that touch views; it
 * writes straight into the LockingActivity's background and iconView fields.
 */
package app.lock;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Shows on the lock screen what IconLoadThread loaded: message 0 the lock-screen wallpaper,
 * message 1 the target app's icon with its name.
 */
final class LockScreenHandler extends Handler {

    final LockingActivity screen;

    LockScreenHandler(LockingActivity screen) {
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    public final void handleMessage(Message msg) {
        // The first child of the content frame is the activity's own root view; the drawable is
        // also kept in screen.background.
        if (msg.what == 0) {
            screen.background = (Drawable) msg.obj;
            ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0).setBackgroundDrawable(screen.background);
        } else if (msg.what == 1) {
            // Message 1 expects the app name as a CharSequence under "name" in its data bundle.
            screen.iconView.setImageDrawable((Drawable) msg.obj);
            ((TextView) screen.findViewById(R.id.lockAppName)).setText(msg.getData().getCharSequence("name"));
        }
    }
}
