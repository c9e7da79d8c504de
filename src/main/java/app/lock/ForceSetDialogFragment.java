/*
 * newInstance marks it not cancelable, so back or an outside touch cannot close it and the
 * positive button is the only way out.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

/**
 * Alert dialog whose positive button runs ForceSetClickListener, which is bound to this fragment.
 */
public final class ForceSetDialogFragment extends DialogFragment {

	public static ForceSetDialogFragment newInstance() {
		ForceSetDialogFragment fragment = new ForceSetDialogFragment();
		// Create it through newInstance; the plain constructor leaves it cancelable.
		fragment.setCancelable(false);
		return fragment;
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.hpropsehth).setMessage(R.string.pqhsjugkyh).setPositiveButton(R.string.dgndfjryov, new ForceSetClickListener(this)).create();
	}
}
