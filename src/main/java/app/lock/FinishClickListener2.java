package app.lock;

import android.content.DialogInterface;

final class FinishClickListener2 implements DialogInterface.OnClickListener {
    final ConfirmDialogFragment3 owner;

    FinishClickListener2(final ConfirmDialogFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.getActivity().finish();
    }
}
