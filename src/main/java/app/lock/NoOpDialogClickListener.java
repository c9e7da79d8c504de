/*
 * Click handler with no effect of its own; the EmailDialogFragment it is given is kept in a field.
 */
package app.lock;

import android.content.DialogInterface;

/**
 * Takes no action on click, so closing is left to the dialog itself.
 */
final class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final EmailDialogFragment emailDialog;

    NoOpDialogClickListener(EmailDialogFragment emailDialog) {
        this.emailDialog = emailDialog;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Do nothing.
    }
}
