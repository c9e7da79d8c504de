/*
 * Reads and writes lock settings through LockPrefs with one context kept for the process, and
 * keeps the lock service and the home-screen widget in step with the LockPatternEnabled flag.
 * toggleLockPattern flips that flag. Turning the lock off stops the service and draws the widget's
 * off state; turning it on goes through showLockWidget, which starts the service and draws the on
 * state. The other methods answer the settings screens: which lock type and credential are set,
 * whether a recovery method is ready and whether the installed version is newer than the stored
 * one.
 */
package app.lock;

import android.app.Activity;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

/**
 * Process-wide singleton over LockPrefs that also drives the lock service and the home-screen
 * widget.
 */
public final class LockSettings {
  
    private static LockSettings instance;
  
    /**
     * Public so callers such as LockSettingsFragment can hand it straight to LockPrefs.
     */
    public Context context;
  
  
    private LockSettings(Context mContext) {
        context = mContext;
    }
  
    /**
     * The first caller's context is kept for the life of the process; later arguments are ignored.
     */
    public static synchronized LockSettings getInstance(Context mContext) {
        if (instance == null) {
            instance = new LockSettings(mContext);
        }
        return instance;
    }
  
    public final void toggleLockPattern() {
        // The old value is read before its inverse is stored. true here means the lock was on and
        // is now being turned off.
        boolean wasEnabled = LockPrefs.getBoolean(context, "LockPatternEnabled", false);
        LockPrefs.putBoolean(context,"LockPatternEnabled", !wasEnabled);
        if (wasEnabled) {
            android.content.Intent intent = new android.content.Intent(context, LockService.class);
            context.stopService(intent);
            // The off state uses the same layout and button id as showLockWidget, with a different
            // image.
            RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.rcwdybmffq);
            remoteviews.setImageViewResource(R.id.ujloeqkouk, R.drawable.nyaxzblqwv);
            android.content.Intent intent1 = new android.content.Intent(
                    "angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK");
            // The action string and request code 0 match showLockWidget, so both states give the
            // widget button the same broadcast.
            PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent1, 0);
            remoteviews.setOnClickPendingIntent(R.id.ujloeqkouk, pendingintent);
            android.content.ComponentName componentname = new android.content.ComponentName(context,
                    LockWidgetProvider.class);
            AppWidgetManager.getInstance(context).updateAppWidget(componentname, remoteviews);
            Toast.makeText(context, R.string.cxhphtwncz, Toast.LENGTH_SHORT).show();
        } else {
            showLockWidget();
            Toast.makeText(context, R.string.waepnigthl, Toast.LENGTH_SHORT).show();
        }
    }
  
    /**
     * Type 0 opens the pattern screen, and types 1 and 2 share the password screen. Any other
     * value starts nothing but still returns true.
     */
    public final boolean startConfirmCredentials(Activity activity, int requestCode) {
        switch (getLockType()) {
            case 0:
                activity.startActivityForResult(new android.content.Intent(activity,
                        ConfirmPatternActivity.class), requestCode);
                break;
            case 1:
                activity.startActivityForResult(new android.content.Intent(activity,
                        PasswordConfirmActivity.class), requestCode);
                break;
            case 2:
                activity.startActivityForResult(new android.content.Intent(activity,
                        PasswordConfirmActivity.class), requestCode);
                break;
        }
        return true;
    }
  
    public final boolean setLockScreenUri(String s) {
        return LockPrefs.putString(context,"LockScreenUri", s);
    }
  
    public final boolean setLockScreenSelection(int i) {
        return LockPrefs.putInt(context,"LockScreenSelection", i);
    }
  
    public final void showLockWidget() {
        // The service is started before the widget is redrawn in its on state.
        context.startService(new android.content.Intent(context, LockService.class));
        RemoteViews remoteviews = new RemoteViews(context.getPackageName(), R.layout.rcwdybmffq);
        remoteviews.setImageViewResource(R.id.ujloeqkouk, R.drawable.exqgfoppmq);
        android.content.Intent intent = new android.content.Intent(
                "angrt.keyboardapp.lock.intent.action.WIDGET_TOGGLE_LOCK");
        // With flags 0 and the same request code, a repeat call gets back the existing
        // PendingIntent for this action.
        PendingIntent pendingintent = PendingIntent.getBroadcast(context, 0, intent, 0);
        remoteviews.setOnClickPendingIntent(R.id.ujloeqkouk, pendingintent);
        android.content.ComponentName componentname = new android.content.ComponentName(context,
                LockWidgetProvider.class);
        AppWidgetManager.getInstance(context).updateAppWidget(componentname, remoteviews);
    }
  
    public final void setPasswordRetrieveMethod(int i) {
        // The put result is dropped here, unlike the other setters in this class.
        LockPrefs.putInt(context, "PasswordRetrieveMethod", i);
    }
  
    public final void notifyLockService() {
        // The service only gets action 3 while the lock is enabled, so this never starts it when
        // the lock is off.
        if (LockPrefs.getBoolean(context, "LockPatternEnabled", false)) {
            android.content.Intent intent = new android.content.Intent(context, LockService.class);
            intent.putExtra("Action", 3);
            context.startService(intent);
        }
    }
  
    public final boolean isLockPatternEnabled() {
      // Same key and default that toggleLockPattern reads, so an unset flag means the lock is off.
      return LockPrefs.getBoolean(context, "LockPatternEnabled", false);
    }
    
    public final boolean isNotificationEnabled() {
        // Notifications default to on, while vibration defaults to off.
        return LockPrefs.getBoolean(context, "NotificationEnabled", true);
    }
    
    public final int getLockScreenSelection() {
        return LockPrefs.getInt(context, "LockScreenSelection", 0);
    }
    
    public final String getLockScreenUri() {
        return LockPrefs.getString(context,"LockScreenUri", Defaults.lockScreenUri);
    }
    
    public final boolean isVibrationFeedbackEnabled() {
        return LockPrefs.getBoolean(context,"VibrationFeedbackEnabled", false);
    }
    
    /**
     * Method 0 needs a stored e-mail, method 1 a non-empty question and answer.
     */
    public final boolean hasSavedCredentials() {
        // Any method other than 0 or 1 leaves flag false, so no recovery method counts as saved.
        boolean flag = false;
        int i = getPasswordRetrieveMethod();
        if (i == 0) {
            String authEmail = LockPrefs.getAuthenticationEmail(context);
            flag = false;
            // TextUtils.isEmpty treats null and "" alike, so an unset e-mail and a cleared one
            // both fail.
            if (!TextUtils.isEmpty(authEmail)) {
                flag = true;
            }
        } else if (i == 1) {
            String patternforgotquestion = LockPrefs.getPatternForgotQuestion(context);
            String patternforgotanswer = LockPrefs.getPatternForgotAnswer(context);
            flag = false;
            if (!TextUtils.isEmpty(patternforgotquestion)) {
                flag = false;
                if (!TextUtils.isEmpty(patternforgotanswer)) {
                    flag = true;
                }
            }
        }
        return flag;
    }
  
    public final int getPasswordRetrieveMethod() {
        // Default 1 means a fresh install uses the question-and-answer method.
        return LockPrefs.getInt(context, "PasswordRetrieveMethod", 1);
    }
    
    /**
     * A null stored credential means none is set for that type; unknown lock types report false.
     */
    public final boolean hasCredentialForLockType() {
        // Only the credential of the current type is checked; e.g. type 1 with a pattern stored
        // but no PIN reports false.
        boolean flag = true;
        switch (getLockType()) {
            case 0:
                if (LockPrefs.getLockPatternCode(context) == null) {
                    flag = false;
                }
                return flag;
            case 1:
                if (LockPrefs.getLockPin(context) == null) {
                    flag = false;
                }
                return flag;
            case 2:
                if (LockPrefs.getLockPassword(context) == null) {
                    flag = false;
                }
                return flag;
        }
        return false;
    }
    
    public final boolean isPatternVisible() {
        // The pattern is shown unless the user turns it off; the fragment's row with id 10
        // displays this value.
        return LockPrefs.getBoolean(context, "PatternVisible", true);
    }
    
    public final boolean isLockSettingEnabled() {
        // Same key and default that LockManager.reloadLockedApps uses to lock the system settings
        // app.
        return LockPrefs.getBoolean(context,"LockSetting", true);
    }
    
    /**
     * Returns true when the stored code already matches or the new one is saved. Returns false if
     * this package cannot be looked up.
     */
    public final boolean syncVersionCode() {
        boolean flag = false;
        PackageManager packagemanager = context.getPackageManager();
        int versioncode;
        try {
            versioncode = packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            return flag;
        }
        // Default 0 means the first run writes the code and reports whether the write succeeded.
        int i = LockPrefs.getInt(context,"VersionCode", 0);
        if (i == versioncode) {
            flag = true;
        } else {
            // Returns the commit result, so a failed write reports false even though the code is
            // new.
            flag = LockPrefs.putInt(context,"VersionCode", versioncode);
        }
        
        return flag;
    }
    
    /**
     * True when the stored code is lower, e.g. the default 0 against an installed 5. Call this
     * before syncVersionCode, which overwrites the stored value.
     */
    public final boolean hasNewVersion() {
        boolean flag = false;
        PackageManager packagemanager = context.getPackageManager();
        int i;
        try {
            i = packagemanager.getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException namenotfoundexception) {
            // A failed lookup counts as no new version.
            return flag;
        }
        // After a downgrade the stored code is higher, which also reports false.
        int j = LockPrefs.getInt(context, "VersionCode", 0);
        if (j >= i) {
            flag = false;
        } else {
            flag = true;
        }
        return flag;
    }
    
    public final int getLockType() {
        // Default 0 is the pattern lock, as the switches above send type 0 to the pattern screen.
        return LockPrefs.getInt(context,"LockType", 0);
    }
    
    public final int getPointsLevel() {
        int i = LockPrefs.getInt(context, "PointsEarned", 0);
        // Below 100 points this is points/10 + 8 with integer division, e.g. 45 gives 12 and 99
        // gives 17. 100 or more gives -1.
        return i < 100 ? i * 1 / 10 + 8 : -1;
    }
    
}
