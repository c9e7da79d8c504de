/*
 * Shows a one-button notice whose button finishes the host activity through DialogFinishListener,
 * not just the dialog. It stays cancelable, so back closes only the dialog.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class FinishNoticeDialogFragment extends DialogFragment {

    public static FinishNoticeDialogFragment newInstance() {
        return new FinishNoticeDialogFragment();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
              .setMessage(com.beathusbandprecious.difference.R.string.gweljavcat)
              .setPositiveButton(com.beathusbandprecious.difference.R.string.dgndfjryov,
                      new DialogFinishListener(this))
              .create();
    }

}
