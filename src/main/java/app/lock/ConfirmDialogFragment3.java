package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.d;

public final class ConfirmDialogFragment3 extends d {

    public static ConfirmDialogFragment3 newInstance() {
        return new ConfirmDialogFragment3();
    }

    @Override
    public final Dialog d() {
        return new AlertDialog.Builder(C)
              .setMessage(com.beathusbandprecious.difference.R.string.gweljavcat)
              .setPositiveButton(com.beathusbandprecious.difference.R.string.dgndfjryov,
                      new FinishClickListener2(this))
              .create();
    }

}
