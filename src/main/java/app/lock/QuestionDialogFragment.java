package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.d;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the stored security question and takes the answer; PasswordConfirmListener2 checks it.
 */
public final class QuestionDialogFragment extends d {
    private TextView questionView;
    private EditText answerField;

    public static QuestionDialogFragment newInstance(String question) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("question", question);
        fragment.e(args);
        return fragment;
    }

    @Override
    public final Dialog d() {
        questionView = new TextView(C);
        questionView.setText(q.getString("question"));
        answerField = new EditText(C);
        LinearLayout layout = new LinearLayout(C);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(questionView);
        layout.addView(answerField);
        return new AlertDialog.Builder(C).setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on the button itself, so a wrong answer leaves the dialog open.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new PasswordConfirmListener2(this, questionView, answerField, dialog));
    }
}
