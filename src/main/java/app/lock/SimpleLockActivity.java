/*
 * Returns true from verifyCredentials without any check, and switches the lock pattern off as a
 * side effect.
 */
package app.lock;

/**
 * The widget's lock screen: a right answer turns the lock off.
 */
public final class SimpleLockActivity extends FallbackLockActivity {

    @Override
    protected boolean verifyCredentials(String targetPackage, String targetActivity) {
        // The toggle runs only when the lock is on, so an already-off lock is not switched back
        // on.
        if (settings.isLockPatternEnabled()) {
            settings.toggleLockPattern();
        }
        return true;
    }
}
