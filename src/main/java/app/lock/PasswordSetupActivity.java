/*
 * Sets a new PIN or password by asking for it twice. Intent extras give the quality, the minimum
 * and maximum length, and whether the current credential must be confirmed first. That check runs
 * as request 58, and any result other than RESULT_OK ends this screen with result 1. The stage
 * field drives the flow: Introduction validates the first entry and keeps it in firstPin,
 * NeedToConfirm compares the second entry and saves it with its quality, and a mismatch goes to
 * ConfirmWrong. updateUi recomputes the message and the next button on every text or stage change,
 * and stage and firstPin survive recreation through the saved state.
 */
package app.lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

public class PasswordSetupActivity extends BaseLocaleActivity implements
        TextWatcher, View.OnClickListener, TextView.OnEditorActionListener {

    private Button nextButton;

    private TextView messageView;

    private LockStore passwordStorage;

    private TextView passwordInput;

    private LockSettings settings;

    private KeyboardView keyboardView;

    private KeyboardController keyboardController;

    private Button cancelButton;

    /**
     * Holds the accepted first entry between the two steps. It is saved in the instance state so a
     * recreated activity can still confirm it.
     */
    private String firstPin;

    /**
     * Default used when the intent has no length extra.
     */
    private int minLength = 4;

    private int maxLength = 16;

    private boolean isPasswordMode;

    private int passwordType = DevicePolicyManager.PASSWORD_QUALITY_NUMERIC;

    private ConfirmStage stage = ConfirmStage.Introduction;

    private static Handler handler = new Handler();

    /**
     * Returns an error message for the password, or null if it is acceptable.
     */
    private String validatePassword(String password) {
        // Checks run in order and the first failure wins: length first, then each character must
        // lie in 33..127, then the quality rules. NUMERIC accepts digits only, ALPHABETIC needs a
        // letter, and ALPHANUMERIC needs both a letter and a digit. With minimum 4 and
        // ALPHANUMERIC, "ab" fails on length, "abcd" fails on the missing digit, and "abc1"
        // passes.
        String error = null;
        if (password.length() < this.minLength) {
            int resId = this.isPasswordMode ? R.string.rbrxmnjcex : R.string.qmupixtrfg;
            error = this.getString(resId, new Object[]{
                    Integer.valueOf(this.minLength)
            });
        } else if (password.length() > this.maxLength) {
            int resId = this.isPasswordMode ? R.string.jsgctjpnfr : R.string.lfhwdazrvd;
            error = this.getString(resId, new Object[]{
                    Integer.valueOf(this.maxLength)
            });
        } else {
            boolean hasDigit = false;
            boolean hasLetter = false;
            boolean hasSymbol = false;
            int index = 0;
            while (index < password.length()) {
                char ch = password.charAt(index);
                if (ch <= 32 || ch > 127) {
                    return this.getString(R.string.ggbfrcttek);
                }
                // ASCII 48..57 are digits, and 65..90 and 97..122 are letters; every other
                // character counts as a symbol.
                if ((ch >= 48) && (ch <= 57)) {
                    hasDigit = true;
                } else if (((ch >= 65) && (ch <= 90)) || ((ch >= 97) && (ch <= 122))) {
                    hasLetter = true;
                } else {
                    hasSymbol = true;
                }
                ++index;
            }
            if (DevicePolicyManager.PASSWORD_QUALITY_NUMERIC == passwordType && (hasLetter | hasSymbol)) {
                return getString(R.string.dizjwyevxp);
            }
            // Qualities other than the three tested here add no character rule.
            boolean isAlphabetic = DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC == passwordType;
            boolean isAlphanumeric = DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC == passwordType;
            if ((isAlphabetic || isAlphanumeric) && !hasLetter) {
                error = this.getString(R.string.oismdftqsc);
            } else if (isAlphanumeric && !hasDigit) {
                error = this.getString(R.string.etcrhmfdhn);
            } else {
                error = null;
            }
        }
        return error;
    }

    protected final void setStage(ConfirmStage stage) {
        this.stage = stage;
        this.updateUi();
    }

    public void afterTextChanged(Editable editable) {
        // Any edit after a mismatch returns the stage to NeedToConfirm, so the mismatch message
        // gives way to the normal prompt.
        if (this.stage == ConfirmStage.ConfirmWrong) {
            this.stage = ConfirmStage.NeedToConfirm;
        }
        this.updateUi();
    }

    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // 58 is the request code passed to startConfirmCredentials in onCreate.
            case 58:
                if (resultCode != RESULT_OK) {
                    // Result 1 equals Activity.RESULT_FIRST_USER, a value distinct from both
                    // RESULT_OK and RESULT_CANCELED.
                    this.setResult(1);
                    this.finish();
                }
                break;
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vzzfmcnuwo:
                this.submit();
                break;

            case R.id.ftgzxiajgp:
                // Finishing without calling setResult leaves the default result, RESULT_CANCELED.
                this.finish();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        passwordStorage = new LockStore(this);

        // Each extra falls back to the field's default value when it is absent.
        passwordType = getIntent().getIntExtra("PasswordType", passwordType);
        minLength = getIntent().getIntExtra("lockscreen.password_min", minLength);
        maxLength = getIntent().getIntExtra("lockscreen.password_max", maxLength);
        boolean confirmCredentials = getIntent().getBooleanExtra("confirm_credentials", true);

        this.setContentView(R.layout.swymqsmeri);

        this.cancelButton = (Button) this.findViewById(R.id.ftgzxiajgp);
        this.cancelButton.setOnClickListener(this);

        this.nextButton = (Button) this.findViewById(R.id.vzzfmcnuwo);
        this.nextButton.setOnClickListener(this);

        // Looked up before the text watcher is added: setting the input type below may re-set
        // the text, and the watcher's updateUi writes to it.
        this.messageView = (TextView) this.findViewById(R.id.oujsxafbzn);

        this.passwordInput = (TextView) this.findViewById(R.id.xbqjqdiosy);
        this.passwordInput.setOnEditorActionListener(this);
        this.passwordInput.addTextChangedListener(this);

        // isPasswordMode is true for the letter-based qualities; they get a text password field. Other
        // qualities get a numeric password field on Honeycomb and later.
        isPasswordMode = DevicePolicyManager.PASSWORD_QUALITY_ALPHABETIC == passwordType
                || DevicePolicyManager.PASSWORD_QUALITY_ALPHANUMERIC == passwordType;
        if (isPasswordMode)
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        keyboardView = (LockKeyboardView) findViewById(R.id.lomcjtrrrb);
        if (keyboardView != null) {
            keyboardController = new KeyboardController(this, keyboardView, passwordInput);
            keyboardController.setMode(isPasswordMode ? 0 : 1);
            final boolean feedbackEnabled = LockPrefs.getBoolean(this, "VibrationFeedbackEnabled", false);
            keyboardController.setVibrationPattern(feedbackEnabled ? R.array.config_virtualKeyVibePattern : 0);
            keyboardView.requestFocus();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        settings = LockSettings.getInstance(getApplicationContext());

        // Only a first start resets the stage to Introduction and asks for the current credential;
        // after recreation, the stage comes from the saved state instead.
        if (savedInstanceState == null) {
            this.setStage(ConfirmStage.Introduction);
            if (confirmCredentials) {
                settings.startConfirmCredentials(this, 58);
            }
        }
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled;
        if (actionId == EditorInfo.IME_NULL) {
            this.submit();
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onRestoreInstanceState(Bundle savedState) {
        super.onRestoreInstanceState(savedState);

        String retryStage = savedState.getString("ui_stage");
        this.firstPin = savedState.getString("first_pin");
        if (retryStage != null) {
            // The stage is saved under its enum name and looked up again here, and setStage then
            // redraws the UI for it.
            this.stage = ConfirmStage.valueOf(retryStage);
            this.setStage(this.stage);
        }
    }

    protected void onResume() {
        super.onResume();
        // Redraws the UI for the current stage every time the activity comes back.
        this.setStage(this.stage);
        if (keyboardView != null)
            keyboardView.requestFocus();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("ui_stage", this.stage.name());
        outState.putString("first_pin", this.firstPin);
    }

    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    /**
     * Empty input is ignored. In Introduction, a valid entry becomes firstPin; in NeedToConfirm,
     * the entry must equal firstPin to be saved. In ConfirmWrong, submitting does nothing until
     * the text is edited.
     */
    private void submit() {
        String password = this.passwordInput.getText().toString();
        String error = null;

        if (!TextUtils.isEmpty(password)) {
            if (this.stage == ConfirmStage.Introduction) {
                error = this.validatePassword(password);
                if (error == null) {
                    this.firstPin = password;
                    // The stage changes before the field is cleared, so the updateUi call fired by
                    // clearing already shows the confirm prompt, with the button disabled because
                    // the text is empty.
                    this.setStage(ConfirmStage.NeedToConfirm);
                    this.passwordInput.setText("");
                }
            } else if (this.stage == ConfirmStage.NeedToConfirm) {
                if (this.firstPin.equals(password)) {
                    passwordStorage.savePassword(password, passwordType);

                    this.setResult(Activity.RESULT_OK);
                    this.finish();
                } else {
                    this.setStage(ConfirmStage.ConfirmWrong);

                    CharSequence text = passwordInput.getText();
                    if (text != null) {
                        // Selecting all of the wrong entry lets the next keystroke replace it, and
                        // that edit moves the stage back to NeedToConfirm.
                        Selection.setSelection((Spannable) text, 0, text.length());
                    }
                }
            }

            if (error != null) {
                // Only the Introduction branch sets an error. The stage at that moment is captured
                // for the delayed runnable.
                ConfirmStage stage = this.stage;
                this.messageView.setText(error);
                // restores the stage's message after a short delay
                handler.postDelayed(new RestoreStageRunnable(this, stage), 3000L);
            }
        }
    }

    private void updateUi() {
        boolean visible;
        String password = this.passwordInput.getText().toString();
        int length = password.length();
        // For the first entry, the message follows the text as it is typed. With minimum 4, "12"
        // shows the too-short message with 4 and disables the button, while a valid "1234" shows a
        // fixed message and enables it.
        if (this.stage == ConfirmStage.Introduction && length > 0) {
            if (length < this.minLength) {
                int resId = this.isPasswordMode ? R.string.rbrxmnjcex : R.string.qmupixtrfg;
                this.messageView.setText(this.getString(resId, new Object[]{
                        Integer.valueOf(this.minLength)
                }));
                visible = false;
            } else {
                String error = this.validatePassword(password);
                if (error == null) {
                    this.messageView.setText(R.string.vmdchmcqsx);
                    visible = true;
                } else {
                    this.messageView.setText(error);
                    visible = false;
                }
            }
        } else {
            // isPasswordMode picks titleRes, otherwise messageRes.
            this.messageView.setText(this.isPasswordMode ? this.stage.titleRes : this.stage.messageRes);
            visible = length > 0;
        }

        this.nextButton.setEnabled(visible);
        // The button label always comes from the current stage.
        this.nextButton.setText(this.stage.buttonRes);
    }
}
