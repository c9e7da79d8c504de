/*
 * The stage is fixed when the runnable is built, so a delayed run restores that stage even if the
 * activity has moved on since.
 */
package app.lock;

/**
 * Puts PasswordSetupActivity back into a stage, which restores that stage's message.
 */
final class RestoreStageRunnable implements Runnable {
    final PasswordSetupActivity activity;

    final ConfirmStage stage;

    RestoreStageRunnable(PasswordSetupActivity activity, ConfirmStage stage) {
        this.activity = activity;
        this.stage = stage;
    }

    @Override
    public final void run() {
        activity.setStage(stage);
    }
}
