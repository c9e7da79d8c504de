/*
 * Closes the whole activity hosting the dialog fragment, not just the dialog, whichever button was
 * pressed.
 */
package app.lock;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

final class DialogFinishListener implements DialogInterface.OnClickListener {
    final DialogFragment owner;

    DialogFinishListener(final DialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.getActivity().finish();
    }
}
