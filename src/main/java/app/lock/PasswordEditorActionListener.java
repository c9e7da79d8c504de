/*
 * Submits the typed PIN or password on Enter through the same onChecked path as a drawn pattern,
 * and clears the field after each check.
 */
package app.lock;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class PasswordEditorActionListener implements TextView.OnEditorActionListener {

    final LockingActivity screen;

    PasswordEditorActionListener(LockingActivity screen) {
        this.screen = screen;
    }

    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Action id 0 (Enter) submits, as in setup; the key's release is only consumed.
        if (actionId != EditorInfo.IME_NULL) {
            return false;
        }
        // A null event, with no key attached, is checked too, so the check runs once per press.
        if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean right = screen.lockStore.checkCredential(view.getText().toString(), screen.lockType == 2);
            view.setText(null);
            PatternListener.onChecked(screen, right);
        }
        return true;
    }
}
