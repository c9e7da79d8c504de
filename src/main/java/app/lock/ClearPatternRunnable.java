/*
 * Lets a Handler post clearPattern, possibly delayed; patternView is read when the runnable runs,
 * not when it is built.
 */
package app.lock;

/**
 * Clears the pattern view of PatternSetupActivity when run.
 */
final class ClearPatternRunnable implements Runnable {
    final PatternSetupActivity activity;

    ClearPatternRunnable(PatternSetupActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.patternView.clearPattern();
    }
}
