package app.lock;

import android.os.AsyncTask;
import android.support.v4.app.d;
import android.support.v4.app.h;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

final class AuthCodeTask extends AsyncTask {
    WeakReference activityRef;

    int code;

    AuthCodeTask(h activity, int authenticationCode) {
        activityRef = new WeakReference(activity);
        code = authenticationCode;
    }

    final void setActivity(h activity) {
        activityRef = new WeakReference(activity);
    }

    @Override
    protected final Object doInBackground(Object... params) {
        String[] addresses = (String[]) params;
        h activity = (h) activityRef.get();

        if (activity == null) {
            return Boolean.FALSE;
        }

        String to = addresses[0];
        String codeStr = (new DecimalFormat("000000")).format(code);
        return Boolean.valueOf(MailSender2.sendMail(activity, to, codeStr));
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean success = (Boolean) result;
        h activity = (h) activityRef.get();
        if (activity == null) {
            return;
        }

        try {
            d sendingMailDialog = (d) activity
                    .e()
                    .a("sendingMailDialog");
            if (sendingMailDialog != null) {
                sendingMailDialog.a();
            }
            EmailDialogFragment dialog = (EmailDialogFragment) activity
                    .e()
                    .a("authEmailDialog");
            if (dialog != null) {
                dialog.showConfirmButton(success.booleanValue());
            }
        } catch (IllegalStateException e) {
            LockingActivity.logger.error(e.getMessage());
        }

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
        h activity = (h) activityRef.get();
        if (activity == null) {
            return;
        }

        ProgressDialogFragment.newInstance().a(activity.e(), "sendingMailDialog");
    }
}
