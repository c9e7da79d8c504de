/*
 * Close button of RecoveryMethodActivity. The forceSet flag is read on every click, so a change to
 * it takes effect without a new listener.
 */
package app.lock;

import android.view.View;

final class RecoveryCloseClickListener implements View.OnClickListener {
    final RecoveryMethodActivity activity;

    RecoveryCloseClickListener(RecoveryMethodActivity recoveryMethodActivity) {
        activity = recoveryMethodActivity;
    }

    @Override
    public final void onClick(View view) {
        // When forceSet is true the activity stays open, and a notice dialog tagged
        // "forceSetDialog" is shown instead.
        if (!activity.forceSet) {
            activity.finish();
        } else {
            // The notice takes no arguments, so it is the same whenever the close is refused.
            NoticeDialogFragment noticeDialog = NoticeDialogFragment.newInstance();
            noticeDialog.show(activity.getSupportFragmentManager(), "forceSetDialog"); //$NON-NLS-1$
        }
    }
}
