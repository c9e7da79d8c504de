/*
 * Shows the question passed to newInstance above a text field, inside an AlertDialog built in
 * code. The two views are kept in fields because onStart hands them, with the dialog, to
 * SecurityAnswerClickListener. That listener decides whether the dialog closes.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the stored security question and takes the answer; SecurityAnswerClickListener checks it.
 */
public final class QuestionDialogFragment extends DialogFragment {
    private TextView questionView;
    private EditText answerField;

    /**
     * The question travels in the fragment's arguments, which Android keeps when it recreates the
     * fragment.
     */
    public static QuestionDialogFragment newInstance(String question) {
        QuestionDialogFragment fragment = new QuestionDialogFragment();
        Bundle args = new Bundle();
        args.putString("question", question);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // The views are rebuilt each time the dialog is created, so the fields always point at the
        // views currently shown.
        questionView = new TextView(getActivity());
        questionView.setText(getArguments().getString("question"));
        answerField = new EditText(getActivity());
        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(questionView);
        layout.addView(answerField);
        // The positive listener is null at build time because AlertDialog.getButton only returns
        // the buttons once the dialog is shown, which has happened by onStart.
        return new AlertDialog.Builder(getActivity()).setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .setNegativeButton(android.R.string.cancel, null).create();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Set on the button itself, so a wrong answer leaves the dialog open.
        AlertDialog dialog = (AlertDialog) getDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setOnClickListener(new SecurityAnswerClickListener(this, questionView, answerField, dialog));
    }
}
