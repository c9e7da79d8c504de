/*
 * Introduction uses the continue label, while NeedToConfirm and ConfirmWrong share the ok label
 * and differ only in their prompt texts.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

/**
 * Stages of PasswordSetupActivity: the texts for a text password (titleRes), for a PIN
 * (messageRes) and for the next button (buttonRes).
 */
enum ConfirmStage {
    Introduction(R.string.setup_password_choose, R.string.setup_pin_choose, R.string.setup_continue),
    NeedToConfirm(R.string.setup_password_confirm, R.string.setup_pin_confirm, R.string.setup_ok),
    ConfirmWrong(R.string.setup_password_mismatch, R.string.setup_pin_mismatch, R.string.setup_ok);

    final int titleRes;

    final int messageRes;

    final int buttonRes;

    ConfirmStage(int titleRes, int messageRes, int buttonRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.buttonRes = buttonRes;
    }
}
