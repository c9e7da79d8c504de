package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.d;

import com.beathusbandprecious.difference.R;

/**
 * Alert dialog whose positive button runs ForceSetClickListener, which is bound to this fragment.
 */
public final class AlertDialogFragment2 extends d {

	public static AlertDialogFragment2 newInstance() {
		AlertDialogFragment2 fragment = new AlertDialogFragment2();
		fragment.b();
		return fragment;
	}

	@Override
	public final Dialog d() {
		return new AlertDialog.Builder(C).setTitle(R.string.hpropsehth).setMessage(R.string.pqhsjugkyh).setPositiveButton(R.string.dgndfjryov, new ForceSetClickListener(this)).create();
	}
}
