/*
 * Clears the pattern on the given activity's pattern view when run.
 */
package app.lock;

final class DeferredRunnable implements Runnable {
    final ConfirmPatternActivity activity;

    DeferredRunnable(ConfirmPatternActivity confirmPatternActivity) {
        activity = confirmPatternActivity;
    }

    @Override
    public final void run() {
        activity.patternView.clearPattern();
    }

}
