/*
 * Runs the pattern setup screen's stage machine from pattern-view callbacks, reading and writing
 * the activity's stage, chosenPattern, handler and widgets. A first drawing of at least four cells
 * is stored, and a second drawing must equal it to confirm.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.List;

final class PatternSetupListener implements OnPatternListener {
    final PatternSetupActivity activity;

    PatternSetupListener(PatternSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPatternStart() {
        // Cancels any pending delayed clear so the drawing now in progress is not wiped, and
        // disables both buttons while the user draws.
        this.activity.handler.removeCallbacks(this.activity.clearPatternRunnable);
        this.activity.headerText.setText(R.string.cfhiahitle);
        this.activity.detailText.setText("");
        this.activity.confirmButton.setEnabled(false);
        this.activity.cancelButton.setEnabled(false);
    }

    @Override
    public final void onPatternDetected(List list) {
        // In NeedToConfirm or ConfirmWrong the drawing is compared with the stored choice.
        // Introduction or ChoiceTooShort accept a new first choice. Any other stage throws.
        if (this.activity.stage != PatternStage.NeedToConfirm && this.activity.stage != PatternStage.ConfirmWrong) {
            if (this.activity.stage != PatternStage.Introduction && this.activity.stage != PatternStage.ChoiceTooShort) {
                throw new IllegalStateException("Unexpected stage " + this.activity.stage + " when " + "entering the pattern.");
            }
            // A 3-cell drawing moves to ChoiceTooShort, while a 4-cell one is stored and moves to
            // FirstChoiceValid.
            if (list.size() < 4) {
                this.activity.setStage(PatternStage.ChoiceTooShort);
            } else {
                // Copied into a new list so the stored choice does not depend on the caller's list
                // object.
                this.activity.chosenPattern = new ArrayList(list);
                this.activity.setStage(PatternStage.FirstChoiceValid);
            }
        } else {
            if (this.activity.chosenPattern == null) {
                throw new IllegalStateException("null chosen pattern in stage 'need to confirm");
            }
            // List equality is element by element in order, so the same cells drawn in a different
            // order go to ConfirmWrong.
            if (this.activity.chosenPattern.equals(list)) {
                this.activity.setStage(PatternStage.ChoiceConfirmed);
            } else {
                this.activity.setStage(PatternStage.ConfirmWrong);
            }
        }
    }

    @Override
    public final void onPatternCleared() {
        this.activity.handler.removeCallbacks(this.activity.clearPatternRunnable);
    }
}
