/*
 * Handles the positive button of QuestionDialogFragment, which builds it in onStart with its
 * question view, answer field and dialog. The question is taken from the view instead of the
 * fragment's arguments, so the text checked is the text shown. Checking and unlocking are done by
 * the activity through Presenter.
 */
package app.lock;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

final class SecurityAnswerClickListener
    implements android.view.View.OnClickListener
{
    final QuestionDialogFragment owner;
    private final TextView questionView;
    private final EditText answerField;
    private final AlertDialog dialog;

    SecurityAnswerClickListener( QuestionDialogFragment owner, TextView questionView, EditText answerField, AlertDialog dialog )
    {
        this.owner = owner;
        this.questionView = questionView;
        this.answerField = answerField;
        this.dialog = dialog;
    }

    /**
     * Sends the message view's text and the typed answer to the activity for checking. On a match
     * the activity is unlocked before the dialog is dismissed. On a mismatch the field shakes and
     * the dialog stays open for another try.
     */
    public final void onClick( View view )
    {
        // The owning fragment's activity must implement Presenter, or this cast throws
        // ClassCastException.
        Presenter passwordPresenter = (Presenter) owner.getActivity();
        // Both strings are passed untrimmed, exactly as they are in the views.
        if (passwordPresenter.checkAnswer( questionView.getText().toString(), answerField.getText().toString() ) )
        {
            // The unlock happens before dismiss, while the dialog is still on screen.
            passwordPresenter.onNotLocked();
            dialog.dismiss();
        } else {
            // The animation is loaded again for each wrong answer, and the typed text is left in
            // the field.
            Animation animation = AnimationUtils.loadAnimation( owner.getActivity(), R.anim.shake );
            answerField.startAnimation( animation );
        }
    }
}
