/*
 * Mails a random six-digit authentication code without blocking the UI thread and shows the result
 * on the lock screen. onPreExecute shows a progress dialog tagged "sendingMailDialog",
 * doInBackground mails the code to the first address passed in, and onPostExecute closes that
 * dialog and passes the outcome to the "authEmailDialog". On success it stores the code and starts
 * its timeout in LockingActivity; on failure it clears that deadline. The activity is held weakly
 * and can be replaced through setActivity, so the task keeps working after a configuration change.
 */
package app.lock;

import android.os.AsyncTask;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class AuthCodeTask extends AsyncTask {
    /**
     * Weak, so a running task does not keep a destroyed activity alive. Every callback returns
     * early once the activity has been cleared.
     */
    WeakReference activityRef;

    int code;

    AuthCodeTask(FragmentActivity activity, int authenticationCode) {
        activityRef = new WeakReference(activity);
        code = authenticationCode;
    }

    final void setActivity(FragmentActivity activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        // Callers pass a String array. Only the first element is used as the recipient.
        String[] addresses = (String[]) params;
        FragmentActivity activity = (FragmentActivity) activityRef.get();

        if (activity == null) {
            return Boolean.FALSE;
        }

        String to = addresses[0];
        // Pads the code to six digits with leading zeros, so 4213 becomes "004213" and codes below
        // 100000 still read as six digits.
        String codeStr = (new DecimalFormat("000000")).format(code);
        return Boolean.valueOf(MailSender.sendMail(activity, to, codeStr));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        FragmentActivity activity = (FragmentActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        // Fragment calls can throw IllegalStateException once the activity state is saved. The
        // exception is only logged, so the toast and preference updates below still run.
        try {
            DialogFragment sendingMailDialog = (DialogFragment) activity
                    .getSupportFragmentManager()
                    .findFragmentByTag("sendingMailDialog");
            if (sendingMailDialog != null) {
                sendingMailDialog.dismiss();
            }
            EmailDialogFragment dialog = (EmailDialogFragment) activity
                    .getSupportFragmentManager()
                    .findFragmentByTag("authEmailDialog");
            if (dialog != null) {
                dialog.showConfirmButton(success.booleanValue());
            }
        } catch (IllegalStateException e) {
            LockingActivity.logger.error(e.getMessage());
        }

        // The code is stored first, then startAuthCodeTimeout sets its deadline. With both in
        // place, getSavedAuthCode returns the code for ten minutes.
        if (success) {
            Toast.makeText(activity, R.string.xuneioytaa, Toast.LENGTH_LONG).show();
            LockPrefs.putInt(activity, "AuthenticationCode", code);

            ((LockingActivity) activity)
                    .startAuthCodeTimeout();
        } else {
            Toast.makeText(activity, R.string.ybdbihoygm, Toast.LENGTH_LONG).show();
            ((LockingActivity) activity)
                    .clearAuthCodeDeadline();
        }
    }

    @Override
    protected final void onPreExecute() {
        FragmentActivity activity = (FragmentActivity) activityRef.get();
        if (activity == null) {
            return;
        }

        ProgressDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "sendingMailDialog");
    }
}
