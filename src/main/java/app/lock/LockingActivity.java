/*
 * Serves as the base lock screen that asks for a pattern (lockType 0), a numeric PIN (1) or a text
 * password (2) before the target app opens. onCreate loads the layout for the lock type and reads
 * the launch target from the intent. onStart enables input, and onResume starts a lockout
 * countdown when a deadline is pending. Forgotten credentials are recovered either through a
 * six-digit code mailed by AuthCodeTask, valid for AUTH_CODE_DURATION, or through a security
 * question. A verified code or answer can lead to startCredentialReset, whose result under request
 * code 39 finishes the activity as unlocked. Subclasses supply verification, launching and back
 * handling through the abstract hooks.
 */
package app.lock;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

import java.security.SecureRandom;

/**
 * Generic lock challenger activity.  Intercepts going into a specific activity/packageName.
 */
public abstract class LockingActivity extends BaseLocaleActivity implements Presenter {
    /**
     * Shared with AuthCodeTask, which logs fragment errors through it.
     */
    static Logger logger = new Logger(LockingActivity.class.getSimpleName());

    /**
     * Intent extra keys whose values, when present, replace the default header and wrong-attempt
     * messages.
     */
    protected final static String HEADER_TEXT = "angrt.keyboardapp.lock.activities.LockingActivity.header";
    protected final static String HEADER_TEXT_WRONG = "angrt.keyboardapp.lock.activities.LockingActivity.header_wrong";
    /**
     * Ten minutes in milliseconds, added to System.currentTimeMillis to give the expiry of a
     * mailed code.
     */
    private final long AUTH_CODE_DURATION = 600000L; // 600 seconds

    private CountDownTimer lockoutTimer;
    private CharSequence headerText;
    private CharSequence wrongHeaderText;
    private int lockReason;
    protected PatternLockView patternView;
    protected Button primaryButton;
    protected Button secondaryButton;
    protected TextView messageView;
    protected ImageView iconView;
    protected ImageView logoView;
    protected LockSettings settings;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so the count survives recreation.
     */
    int wrongAttempts;
    int lockType;
    EditText passwordField;
    LockStore lockStore;
    LockScreenWallpaper wallpaper;
    String launchingPackage = null;
    String launchingActivity = null;
    private LockKeyboardView keyboardView;
    private KeyboardController keyboardHelper;
    private IconLoadThread iconLoader;
    LockScreenHandler lockScreenHandler;
    Drawable background;
    /**
     * Passed across configuration changes through onRetainCustomNonConfigurationInstance and
     * re-bound to the new activity in onCreate.
     */
    private AuthCodeTask authTask;

    @Override
    public final Object onRetainCustomNonConfigurationInstance() {
        return authTask;
    }

    /**
     * Disables input and counts down to the deadline measured on SystemClock.elapsedRealtime. For
     * example, a deadline of 90000 with now at 60000 gives a 30000 ms countdown.
     */
    void startLockout(long deadline) {
        updateLockState(LockState.LockedOut);
        long now = SystemClock.elapsedRealtime();
        long duration = deadline - now;
        lockoutTimer = new LockoutCountDownTimer(this, duration).start();
    }

    /**
     * Only touches the widgets for the current lockType. patternView exists only for type 0, and
     * passwordField only for types 1 and 2.
     */
    void updateLockState(LockState state) {
        switch (state) {
            case NeedToUnlock:
                if (headerText != null) {
                    messageView.setText(headerText);
                } else {
                    // Without a custom header, the prompt matches the lock type: pattern, PIN or
                    // password.
                    switch (lockType) {
                        case 0:
                            messageView.setText(R.string.cvhbvkoikf);
                            break;
                        case 1:
                            messageView.setText(R.string.nhorfvablw);
                            break;
                        case 2:
                            messageView.setText(R.string.hjvofcuejp);
                    }
                }
                if (lockType == 0) {
                    patternView.setEnabled(true);
                    patternView.reset();
                } else {
                    passwordField.setEnabled(true);
                    if (keyboardView != null) {
                        keyboardView.setEnabled(true);
                    }
                }
                break;
            case NeedToUnlockWrong:
                if (wrongHeaderText != null) {
                    messageView.setText(wrongHeaderText);
                } else {
                    messageView.setText(R.string.heojdmetcg);
                }

                // The pattern is shown in the Wrong display mode and then reset, ready for another
                // try.
                if (lockType == 0) {
                    patternView.setDisplayMode(DisplayMode.Wrong);
                    patternView.setEnabled(true);
                    patternView.reset();
                } else {
                    passwordField.setEnabled(true);
                    if (keyboardView != null) {
                        keyboardView.setEnabled(true);
                    }
                }
                break;
            case LockedOut:
                // LockedOut disables input but leaves the message unchanged.
                if (lockType == 0) {
                    patternView.clearPattern();
                    patternView.setEnabled(false);
                } else {
                    passwordField.setEnabled(false);
                    if (keyboardView != null) {
                        keyboardView.setEnabled(false);
                    }
                }
                break;
        }
    }

    /**
     * Lets the user choose a new pattern or password for the current lock type.
     */
    static void startCredentialReset(LockingActivity activity) {
        // Stays null for any other lockType, in which case no activity is started.
        Intent intent = null;
        if (activity.lockType == 0) {
            Toast.makeText(activity, R.string.pweidiaphe, Toast.LENGTH_LONG).show();
            intent = new Intent(activity, PatternSetupActivity.class);
        } else if (activity.lockType == 1) {
            Toast.makeText(activity, R.string.fymbttwewz, Toast.LENGTH_LONG).show();
            intent = new Intent(activity, PasswordSetupActivity.class);
            intent.putExtra("PasswordType", 131072);
        } else if (activity.lockType == 2) {
            Toast.makeText(activity, R.string.qzargjecjg, Toast.LENGTH_LONG).show();
            intent = new Intent(activity, PasswordSetupActivity.class);
            intent.putExtra("PasswordType", 262144);
        }
        if (intent != null) {
            // The setup screen is told not to confirm the old credentials, since the user got here
            // without them.
            intent.putExtra("confirm_credentials", false);
            // Request code 39 is matched in onActivityResult, which finishes the lock once setup
            // succeeds.
            activity.startActivityForResult(intent, 39);
        }
    }

    /**
     * Shows the dialog for the configured way of recovering access.
     */
    static void showRecoveryDialog(LockingActivity activity) {
        // Method 0 asks for a mailed code and method 1 asks a security question. Any other value
        // shows nothing.
        if (activity.settings.getPasswordRetrieveMethod() == 0) {
            EmailDialogFragment.newInstance(LockPrefs.getAuthenticationEmail(activity.settings.context))
                    .show(activity.getSupportFragmentManager(), "authEmailDialog");
        } else if (activity.settings.getPasswordRetrieveMethod() == 1) {
            QuestionDialogFragment.newInstance(LockPrefs.getPatternForgotQuestion(activity.settings.context))
                    .show(activity.getSupportFragmentManager(), "qAndADialog");
        }
    }

    protected abstract boolean verifyCredentials(String targetPackage, String targetActivity);

    protected abstract void onLaunchTarget(String targetPackage, String targetActivity);

    protected abstract void onUnlocked(int reason, String targetPackage, String targetActivity);

    public abstract void onNotLocked();

    protected abstract void onBackAction();

    protected abstract void onLockShown();

    protected final void finishWithFade() {
        finish();
        overridePendingTransition(0, R.anim.fade);
    }

    public final void sendAuthCode() {
        // Gives a code from 0 to 999999, which AuthCodeTask pads to six digits for the mail.
        int code = new SecureRandom().nextInt(1000000);
        authTask = new AuthCodeTask(this, code);
        // The stored authentication address is the only element, read as the recipient by the
        // task.
        authTask.execute(new String[]{LockPrefs.getAuthenticationEmail(settings.context)});
    }

    /**
     * Returns 0 when no deadline exists or it has passed. For example, a code sent at time T is
     * returned until T + 600000 ms and reads as 0 afterwards.
     */
    public final int getSavedAuthCode() {
        long now = System.currentTimeMillis();
        long deadline = LockPrefs.getLong(this, "AuthenticationCodeDeadline");
        return deadline > now ? LockPrefs.getInt(this, "AuthenticationCode", 0) : 0;
    }

    /**
     * Called by AuthCodeTask after a successful send. The returned deadline is the same value that
     * was stored.
     */
    public final long startAuthCodeTimeout() {
        long deadline = System.currentTimeMillis() + AUTH_CODE_DURATION;
        LockPrefs.putLong(this, "AuthenticationCodeDeadline", deadline);
        return deadline;
    }

    /**
     * Called by AuthCodeTask after a failed send, so no stale code stays valid.
     */
    public final void clearAuthCodeDeadline() {
        LockPrefs.putLong(this, "AuthenticationCodeDeadline", 0L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case 39:
                if (resultCode == RESULT_OK) {
                    // The deadline is reset to 0 after a successful reset, so the mailed code
                    // cannot be used again.
                    lockStore.markAttempt();
                    LockPrefs.putLong(this, "AuthenticationCodeDeadline", 0L);
                    setResult(RESULT_OK);
                    verifyCredentials(launchingPackage, launchingActivity);
                    finishWithFade();
                }
                break;
        }
    }

    public final boolean checkAuthCode(String code) {
        int authCode;
        try {
            // Text that is not an integer is rejected. Leading zeros are dropped, so "004213"
            // matches a saved 4213.
            authCode = Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return false;
        }

        int savedCode = getSavedAuthCode();
        // A saved value of 0 means no valid code, so the check then always fails.
        return savedCode != 0 && authCode == savedCode;
    }

    public final boolean checkAnswer(String question, String answer) {
        boolean answerIsCorrect = false;
        // The stored answer is trimmed, but the typed answer is not. Matching ignores case.
        String securityAnswer = LockPrefs.getPatternForgotAnswer(settings.context).trim();
        // With no stored answer, every answer is rejected.
        if (!TextUtils.isEmpty(securityAnswer)) {
            if (!TextUtils.isEmpty(answer)) {
                if (answer.equalsIgnoreCase(securityAnswer)) {
                    answerIsCorrect = true;
                } else if (answer.startsWith("##")) {
                    String des = answer.substring(2, answer.length());
                    if (des != null) {
                        answerIsCorrect = DesCrypto.isWithinExpiry(question, des);
                    }
                }
            }
        }
        return answerIsCorrect;
    }

    @Override
    public void onBackPressed() {
        onBackAction();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No title bar can be requested after setContentView, so it is requested here, before any
        // layout is set.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        settings = LockSettings.getInstance(getApplicationContext());
        wallpaper = new LockScreenWallpaper(this);

        // Without a credential for the configured lock type, the activity reports success and
        // finishes before lockStore or any view is set up.
        if (!settings.hasCredentialForLockType()) {
            onNotLocked();
            setResult(RESULT_OK);
            finishWithFade();
            return;
        }

        lockStore = new LockStore(this);

        lockType = settings.getLockType();
        if (lockType == 0) {
            setContentView(R.layout.xxyktvhpql);
            patternView = (PatternLockView) findViewById(R.id.ekgtwtbemu);

            patternView.setInStealthMode(!settings.isPatternVisible());
            patternView.setTactileFeedbackEnabled(settings.isVibrationFeedbackEnabled());
            patternView.setOnPatternListener(new PatternListener(this));
        } else {
            setContentView(R.layout.hloxpmkwow);
            boolean isPassword = lockType == 2;

            passwordField = (EditText) this.findViewById(R.id.nlpnpesaah);
            passwordField.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

            // The numeric password input type only exists from Honeycomb on. On older versions the
            // PIN field keeps the input type from its layout.
            if (isPassword) {
                passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                passwordField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
            }

            passwordField.setOnEditorActionListener(new PasswordEditorActionListener(this));
            passwordField.requestFocus();

            keyboardView = (LockKeyboardView) findViewById(R.id.lomcjtrrrb);
            // The keyboard view is optional in the layout. When it is present, it drives the field
            // in text mode for passwords and numeric mode for PINs.
            if (keyboardView != null) {
                keyboardHelper = new KeyboardController(this, keyboardView, passwordField);
                keyboardHelper.setMode(isPassword ? 0 : 1);
                keyboardHelper.setVibrationPattern(settings.isVibrationFeedbackEnabled() ? R.array.config_virtualKeyVibePattern : 0);

                // This flag keeps the window from using the system input method, so typing goes
                // through the keyboard in the layout.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }

        logoView = (ImageView) this.findViewById(R.id.ortoizxsod);

        lockScreenHandler = new LockScreenHandler(this);
        iconLoader = new IconLoadThread(this);
        iconLoader.setPriority(Thread.MAX_PRIORITY);
        iconLoader.start();
        iconView = (ImageView) this.findViewById(R.id.lixmulmxmh);
        messageView = (TextView) this.findViewById(R.id.agbgyniqxl);

        Intent intent = getIntent();
        if (intent != null) {
            headerText = intent.getCharSequenceExtra(HEADER_TEXT);
            wrongHeaderText = intent.getCharSequenceExtra(HEADER_TEXT_WRONG);
            // Defaults to reason 1 when the extra is missing. The package and activity names may
            // be null.
            lockReason = intent.getIntExtra("LockReason", 1);
            launchingPackage = intent.getStringExtra("LaunchingAppPackage");
            launchingActivity = intent.getStringExtra("LaunchingAppActivity");
            onUnlocked(lockReason, launchingPackage, launchingActivity);
        }

        primaryButton = (Button) this.findViewById(R.id.mfiqyubvre);
        primaryButton.setOnClickListener(new SetupClickListener(this));

        secondaryButton = (Button) this.findViewById(R.id.ftpaserpyt);
        secondaryButton.setOnClickListener(new RecoveryClickListener(this));

        if (savedInstanceState != null) {
            wrongAttempts = savedInstanceState.getInt("num_wrong_attempts");
        }

        // Re-binds a send that is still running from before a configuration change, so its result
        // reaches this instance.
        authTask = (AuthCodeTask) getLastCustomNonConfigurationInstance();
        if (authTask != null) {
            authTask.setActivity(this);
        }

        LinearLayout statusLayout = (LinearLayout) findViewById(R.id.ofboeqyvzd);
        if (statusLayout != null) {
        }
    }

    @Override
    public void onDestroy() {
        LinearLayout statusLayout = (LinearLayout) findViewById(R.id.ofboeqyvzd);
        if (iconLoader != null) {
            iconLoader.cancel();
            iconLoader = null;
        }
        // The background bitmap is recycled only when lock screen selection 1 is set and the
        // background is a BitmapDrawable.
        if (settings.getLockScreenSelection() == 1 && background != null) {
            if (background instanceof BitmapDrawable) {
                final Bitmap bd = ((BitmapDrawable) background).getBitmap();
                if (bd != null) {
                    bd.recycle();
                }
                background = null;
            }
        }
        System.gc();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // The countdown is cancelled while paused. onResume starts a new one from the stored
        // deadline.
        if (lockoutTimer != null)
            lockoutTimer.cancel();

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        long deadline = lockStore.getLockoutDeadline();
        long now = System.currentTimeMillis();
        long authCodeDeadline = LockPrefs.getLong(this, "AuthenticationCodeDeadline");

        // A pending lockout deadline or a code that has not expired puts the screen in LockedOut.
        // The recovery button is shown only if saved credentials exist.
        if (deadline != 0 || authCodeDeadline > now) {
            if (settings.hasSavedCredentials()) {
                secondaryButton.setVisibility(Button.VISIBLE);
            }
            startLockout(deadline);
        }

        switch (lockReason) {

        }

        // Runs on every resume, after any lockout has been applied.
        onLaunchTarget(launchingPackage, launchingActivity);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("num_wrong_attempts", wrongAttempts);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs before onResume, so input is enabled first and a pending lockout then disables it
        // again.
        updateLockState(LockState.NeedToUnlock);
    }
}
