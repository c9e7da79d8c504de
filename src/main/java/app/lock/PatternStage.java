/*
 * Fixes what PatternSetupActivity.setStage shows in each stage, so the activity changes its screen
 * only by choosing a constant. Each constant carries string resource ids and two flags that gate
 * the confirm button and pattern drawing.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Stages of PatternSetupActivity: the header and detail texts, the confirm button's text and
 * state, and whether a pattern may be drawn.
 */
enum PatternStage {
    /**
     * Arguments are header, detail, button text, button enabled and drawing enabled. Only
     * FirstChoiceValid and ChoiceConfirmed enable the button and block drawing, and those are the
     * stages PatternSetupActivity.onClick acts on.
     */
    Introduction(R.string.setup_pattern_draw, R.string.setup_pattern_min, R.string.setup_continue, false, true),
    ChoiceTooShort(R.string.setup_pattern_too_short, 0, R.string.setup_continue, false, true),
    FirstChoiceValid(R.string.setup_pattern_recorded, 0, R.string.setup_continue, true, false),
    NeedToConfirm(R.string.setup_pattern_confirm, 0, R.string.setup_confirm, false, true),
    ConfirmWrong(R.string.setup_pattern_mismatch, 0, R.string.setup_confirm, false, true),
    ChoiceConfirmed(R.string.setup_pattern_new, 0, R.string.setup_confirm, true, false);

    final int headerRes;

    /**
     * A value of 0 means no detail text; only Introduction has one.
     */
    final int detailRes;

    final int buttonRes;

    final boolean buttonEnabled;

    final boolean patternEnabled;

    PatternStage(int headerRes, int detailRes, int buttonRes, boolean buttonEnabled, boolean patternEnabled) {
        this.headerRes = headerRes;
        this.detailRes = detailRes;
        this.buttonRes = buttonRes;
        this.buttonEnabled = buttonEnabled;
        this.patternEnabled = patternEnabled;
    }
}
