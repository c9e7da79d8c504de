package app.lock;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

final class FinishClickListener2 implements DialogInterface.OnClickListener {
    final DialogFragment owner;

    FinishClickListener2(final DialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        owner.getActivity().finish();
    }
}
