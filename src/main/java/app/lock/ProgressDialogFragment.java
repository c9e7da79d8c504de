package app.lock;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.support.v4.app.d;

import com.beathusbandprecious.difference.R;

public final class ProgressDialogFragment extends d {

	public static ProgressDialogFragment newInstance() {
		ProgressDialogFragment progressdialogfragment = new ProgressDialogFragment();
		progressdialogfragment.b();
		return progressdialogfragment;
	}

	@Override
	public final Dialog d() {
		ProgressDialog progressdialog = new ProgressDialog(C);
		progressdialog.setMessage(b(R.string.gnhxjycgat));
		progressdialog.setIndeterminate(true);
		return progressdialog;
	}
}
