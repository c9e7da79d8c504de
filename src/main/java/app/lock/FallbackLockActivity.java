/*
 * Extends LockingActivity with its unlock behaviour: verifyCredentials either sends action 4 with
 * the target to LockService or opens MainTabActivity, and it reports success on both paths. The
 * launch, unlock and shown hooks do nothing here.
 */
package app.lock;

import android.content.Intent;
import android.view.View;

/**
 * The lock screen of the launcher and of the notification, which opens the main screen, and the
 * one the monitor shows over a locked app ("LaunchingAppPackage"), which lets that app through.
 */
public class FallbackLockActivity extends LockingActivity {

    @Override
    protected boolean verifyCredentials(String targetPackage, String targetActivity) {
        if (targetPackage != null) {
            Intent intent = new Intent(this, LockService.class);
            intent.putExtra("Action", 4);
            intent.putExtra("TargetPackage", targetPackage);
            intent.putExtra("TargetActivity", targetActivity);
            startService(intent);
        } else {
            startActivity(new Intent(this, MainTabActivity.class));
        }
        return true;
    }

    @Override
    protected void onLaunchTarget(String targetPackage, String targetActivity) {
    }

    @Override
    protected void onUnlocked(int reason, String targetPackage, String targetActivity) {
    }

    /**
     * With no credential stored the user goes through; after a right recovery answer or code a
     * new credential is set.
     */
    @Override
    public void onNotLocked() {
        // primaryButton is made visible again before the reset flow starts.
        if (settings.hasCredentialForLockType()) {
            primaryButton.setVisibility(View.VISIBLE);
            startCredentialReset(this);
        } else {
            // Uses the same intent extras as the lock screen, so a null package opens the main
            // screen.
            verifyCredentials(getIntent().getStringExtra("LaunchingAppPackage"), getIntent().getStringExtra("LaunchingAppActivity"));
        }
    }

    @Override
    protected void onBackAction() {
        // Backing out over a locked app goes to the home screen instead of back to that app; from
        // the launcher the screen simply closes.
        if (launchingPackage != null) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.addCategory(Intent.CATEGORY_HOME);
            home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(home);
        }
        finish();
    }

    @Override
    protected void onLockShown() {
    }
}
