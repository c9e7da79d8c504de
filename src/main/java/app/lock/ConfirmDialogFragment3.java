package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

public final class ConfirmDialogFragment3 extends DialogFragment {

    public static ConfirmDialogFragment3 newInstance() {
        return new ConfirmDialogFragment3();
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
              .setMessage(com.beathusbandprecious.difference.R.string.gweljavcat)
              .setPositiveButton(com.beathusbandprecious.difference.R.string.dgndfjryov,
                      new FinishClickListener2(this))
              .create();
    }

}
