/*
 * Keeps the address in its arguments, set by newInstance, and shows it in the message. Button
 * clicks go to onClick, which either asks the host LockingActivity to send a code or has it check
 * the typed code; a match calls onNotLocked and closes the dialog. The host activity must be a
 * LockingActivity.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.EditText;

import com.beathusbandprecious.difference.R;

/**
 * Sends a code to the stored e-mail address and takes it back; the confirm button shows while a
 * code is pending.
 */
public final class EmailDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Number-only field, created in onCreateDialog and read on confirm.
     */
    private EditText codeField;

    public static EmailDialogFragment newInstance(String email) {
        EmailDialogFragment fragment = new EmailDialogFragment();
        Bundle args = new Bundle();
        args.putString("email", email);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        codeField = new EditText(getActivity());
        codeField.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The builder's listeners do nothing; onStart replaces them on the buttons, which exist
        // only once the dialog is shown.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getActivity().getString(R.string.lock_email_message, getArguments().getString("email")))
                .setView(codeField)
                .setPositiveButton(android.R.string.ok, new NoOpDialogClickListener(this))
                .setNeutralButton(R.string.lock_send_code, new NoOpDialogClickListener(this))
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on the buttons themselves, so sending or a wrong code leaves the dialog open.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(this);
        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(this);
        // A saved code other than 0 means one has been sent, so the confirm button is shown; 0
        // hides it.
        showConfirmButton(((LockingActivity) getActivity()).getSavedAuthCode() != 0);
    }

    final void showConfirmButton(boolean show) {
        ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public final void onClick(View view) {
        LockingActivity screen = (LockingActivity) getActivity();
        if (view == ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_NEUTRAL)) {
            screen.sendAuthCode();
        } else if (screen.checkAuthCode(codeField.getText().toString())) {
            screen.onNotLocked();
            dismiss();
        } else {
            // A wrong code shakes the field and leaves the dialog open.
            codeField.startAnimation(AnimationUtils.loadAnimation(screen, R.anim.shake));
        }
    }
}
