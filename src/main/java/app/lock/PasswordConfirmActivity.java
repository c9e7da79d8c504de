/*
 * Asks the user for the stored PIN or password. It finishes with RESULT_OK when LockStore accepts
 * the entry, or with RESULT_CANCELED when the user cancels. Lock type 2 selects password mode,
 * with a text field and keyboard mode 0; any other type selects PIN mode, with a number field and
 * mode 1. A wrong entry shows an error, clears the field and posts ResetInputRunnable after three
 * seconds. When no credential of the current kind is stored, a fresh start finishes with RESULT_OK
 * at once.
 */
package app.lock;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

public class PasswordConfirmActivity extends BaseLocaleActivity implements
        View.OnClickListener, TextView.OnEditorActionListener {

    private LockStore lockStore;

    TextView messageView;

    private TextView passwordInput;

    private LockKeyboardView keyboardView;

    private KeyboardController keyboardController;

    boolean isPasswordMode;

    /**
     * Created when the activity is constructed on the main thread, so the delayed runnables posted
     * to it also run there.
     */
    private Handler handler = new Handler();

    private void submit() {
        String password = this.passwordInput.getText().toString();
        if (lockStore.checkCredential(password, isPasswordMode)) {
            this.setResult(RESULT_OK);
            this.finish();
        } else {
            this.messageView.setText(R.string.wxfpvzozce);
            this.passwordInput.setText(null);
            handler.postDelayed(new ResetInputRunnable(this), 3000);
        }
    }

    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ftgzxiajgp:
                this.setResult(RESULT_CANCELED);
                this.finish();
                break;

            case R.id.vzzfmcnuwo:
                this.submit();
                break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        lockStore = new LockStore(this);

        int lockType = LockSettings.getInstance(getApplicationContext()).getLockType();

        setContentView(R.layout.whylbfeaff);

        this.findViewById(R.id.ftgzxiajgp).setOnClickListener(this);
        this.findViewById(R.id.vzzfmcnuwo).setOnClickListener(this);

        this.passwordInput = (TextView) this.findViewById(R.id.xbqjqdiosy);
        this.passwordInput.setOnEditorActionListener(this);
        this.messageView = (TextView) this.findViewById(R.id.oujsxafbzn);

        isPasswordMode = 2 == lockType;
        // Below Honeycomb, a PIN field keeps the input type set in the layout.
        if (isPasswordMode)
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT
                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            this.passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER
                    | InputType.TYPE_NUMBER_VARIATION_PASSWORD);

        keyboardView = (LockKeyboardView) findViewById(R.id.lomcjtrrrb);
        // The custom keyboard is set up only when the layout contains it.
        if (keyboardView != null) {
            keyboardController = new KeyboardController(this, keyboardView, passwordInput);
            keyboardController.setMode(isPasswordMode ? 0 : 1);

            final boolean feedbackEnabled = LockPrefs.getBoolean(this,
                    "VibrationFeedbackEnabled", false);

            keyboardController
                    .setVibrationPattern(feedbackEnabled ? R.array.config_virtualKeyVibePattern
                            : 0);
            keyboardView.requestFocus();

            // On a focusable window, FLAG_ALT_FOCUSABLE_IM removes the window's link to the system
            // input method, leaving input to the custom keyboard.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        }

        messageView.setText(isPasswordMode ? R.string.dyzkecuroi : R.string.pofktwzecj);

        boolean isEmpty = (isPasswordMode && !lockStore.hasPassword())
                || (!isPasswordMode && !lockStore.hasPin());

        // This happens only on a first start; a recreated activity keeps asking for the
        // credential.
        if (savedInstanceState == null && isEmpty) {
            this.setResult(Activity.RESULT_OK);
            this.finish();
        }
    }

    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean isSuccess = false;

        // IME_NULL is what the field reports for the Enter key, so Enter submits just like the
        // confirm button.
        if (actionId == EditorInfo.IME_NULL) {
            this.submit();
            isSuccess = true;
        }
        return isSuccess;
    }

    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();
        // Focus goes back to the custom keyboard each time the activity returns.
        if (keyboardView != null)
            keyboardView.requestFocus();
    }
}
