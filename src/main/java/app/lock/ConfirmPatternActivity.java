/*
 * Acts as the pattern view's listener and as the cancel button's click listener. Starting to draw
 * cancels a pending clear and restores the prompt, a clear also cancels it, and a finished pattern
 * is checked against LockStore. Stealth mode and haptic feedback follow the LockSettings values.
 */
package app.lock;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.List;

/**
 * Asks for the stored pattern. A match returns RESULT_OK and cancel returns RESULT_CANCELED; with
 * no pattern stored it returns RESULT_OK at once.
 */
public class ConfirmPatternActivity extends BaseLocaleActivity implements OnPatternListener, View.OnClickListener {
    PatternLockView patternView;

    private TextView headerText;

    private LockStore settings;

    private Handler handler = new Handler();

    /**
     * A DeferredRunnable built with this activity; it is posted after a wrong pattern and removed
     * when drawing starts again.
     */
    private Runnable clearPatternRunnable = new DeferredRunnable(this);

    public void onClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * Removing the pending clear stops it from wiping a pattern the user is drawing right now.
     */
    public void onPatternStart() {
        handler.removeCallbacks(clearPatternRunnable);
        headerText.setText(R.string.cvhbvkoikf);
    }

    public void onPatternDetected(List list) {
        if (settings.checkPattern(list)) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            // The wrong pattern is shown in red and cleared after 2 s; drawing again is allowed.
            headerText.setText(R.string.heojdmetcg);
            patternView.setDisplayMode(DisplayMode.Wrong);
            patternView.reset();
            handler.postDelayed(clearPatternRunnable, 2000L);
        }
    }

    public void onPatternCleared() {
        handler.removeCallbacks(clearPatternRunnable);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lock_pattern);

        settings = new LockStore(this);
        LockSettings lockManager = LockSettings.getInstance(getApplicationContext());

        headerText = (TextView) findViewById(R.id.pattern_header);
        headerText.setText(R.string.cvhbvkoikf);
        // The confirm button is hidden because a pattern is checked as soon as it is finished.
        findViewById(R.id.pattern_confirm).setVisibility(View.GONE);
        findViewById(R.id.pattern_cancel).setOnClickListener(this);

        patternView = (PatternLockView) findViewById(R.id.pattern_view);
        patternView.setInStealthMode(!lockManager.isPatternVisible());
        patternView.setTactileFeedbackEnabled(lockManager.isVibrationFeedbackEnabled());
        patternView.setOnPatternListener(this);

        // Checked only on a first start; after a restore the check is skipped, so a recreated
        // screen stays up until the user answers.
        if (savedInstanceState == null && !settings.hasPattern()) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
