package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class MessageDialog2 extends DialogFragment {
    public static MessageDialog2 newInstance(String message) {
        MessageDialog2 dialog = new MessageDialog2();

        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        String msg = args.getString("message");
        return (new AlertDialog.Builder(getActivity()))
                .setMessage(msg)
                .setPositiveButton(R.string.dgndfjryov, null)
                .create();
    }
}
