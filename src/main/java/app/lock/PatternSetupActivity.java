/*
 * Runs a two-pass pattern setup screen. setStage applies a PatternStage's texts and button state
 * to the views, PatternSetupListener on the pattern view moves the stages while the user draws,
 * and onClick advances or saves through the confirm button. Before any drawing, onCreate asks
 * LockSettings to check the current credential under request code 58, and onActivityResult closes
 * setup if that check fails. The pattern in chosenPattern is saved through LockStore, and
 * RESULT_OK is set only when savePattern reports success.
 */
package app.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.List;

/**
 * Two-step pattern setup: a pattern of at least 4 dots is drawn, then drawn again to confirm it
 * before it is saved. PatternSetupListener moves the stages as the user draws.
 */
public class PatternSetupActivity extends BaseLocaleActivity implements View.OnClickListener {
    /**
     * Built with the activity, so it is bound to the UI thread's looper and the delayed clear runs
     * there.
     */
    Handler handler = new Handler();

    Runnable clearPatternRunnable = new ClearPatternRunnable(this);

    TextView headerText;

    TextView detailText;

    Button confirmButton;

    Button cancelButton;

    PatternLockView patternView;

    PatternStage stage = PatternStage.Introduction;

    /**
     * Pattern kept from the drawing stages; onClick hands it to LockStore only in ChoiceConfirmed.
     */
    List chosenPattern;

    void setStage(PatternStage stage) {
        this.stage = stage;
        headerText.setText(stage.headerRes);
        // A detailRes of 0 means the stage has no detail; it becomes empty text instead of being
        // looked up as a resource.
        detailText.setText(stage.detailRes == 0 ? "" : getString(stage.detailRes));
        confirmButton.setText(stage.buttonRes);
        confirmButton.setEnabled(stage.buttonEnabled);
        // Cancel is enabled in every stage, so setup can always be left.
        cancelButton.setEnabled(true);
        if (stage.patternEnabled) {
            patternView.reset();
        }
        // A refused pattern is shown in red for 2 s, then cleared.
        if (stage == PatternStage.ChoiceTooShort || stage == PatternStage.ConfirmWrong) {
            patternView.setDisplayMode(DisplayMode.Wrong);
            handler.postDelayed(clearPatternRunnable, 2000L);
        } else if (stage == PatternStage.Introduction || stage == PatternStage.NeedToConfirm) {
            patternView.clearPattern();
        }
    }

    /**
     * The confirm button only acts in FirstChoiceValid and ChoiceConfirmed, the two stages whose
     * buttonEnabled is true; clicks in any other stage fall through and do nothing.
     */
    public void onClick(View v) {
        if (v == cancelButton) {
            // No result is set on this path, so the caller gets Android's default RESULT_CANCELED.
            finish();
        } else if (stage == PatternStage.FirstChoiceValid) {
            setStage(PatternStage.NeedToConfirm);
        } else if (stage == PatternStage.ChoiceConfirmed) {
            LockStore store = new LockStore(this);
            store.setPattern(chosenPattern);
            // On a failed save the screen still closes, but without RESULT_OK, so the caller sees
            // a cancel.
            if (store.savePattern()) {
                setResult(Activity.RESULT_OK);
            }
            finish();
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // As in PasswordSetupActivity: a failed or cancelled credential check closes setup.
        if (requestCode == 58 && resultCode != Activity.RESULT_OK) {
            // Result 1 (RESULT_FIRST_USER) lets the caller tell a failed credential check apart
            // from a plain cancel (0) or success (-1).
            setResult(1);
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_pattern);

        // Every view is found before the first setStage call, because setStage writes to all of
        // them.
        headerText = (TextView) findViewById(R.id.pattern_header);
        detailText = (TextView) findViewById(R.id.pattern_detail);
        confirmButton = (Button) findViewById(R.id.pattern_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = (Button) findViewById(R.id.pattern_cancel);
        cancelButton.setOnClickListener(this);

        LockSettings settings = LockSettings.getInstance(getApplicationContext());
        patternView = (PatternLockView) findViewById(R.id.pattern_view);
        patternView.setTactileFeedbackEnabled(settings.isVibrationFeedbackEnabled());
        patternView.setOnPatternListener(new PatternSetupListener(this));

        setStage(PatternStage.Introduction);
        // The current credential is checked first unless the caller turns it off.
        if (savedInstanceState == null && getIntent().getBooleanExtra("confirm_credentials", true)) {
            settings.startConfirmCredentials(this, 58);
        }
    }
}
