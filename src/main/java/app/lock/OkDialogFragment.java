/*
 * Builds an alert dialog with a fixed message and one button. That button has no listener, so
 * pressing it only closes the dialog.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class OkDialogFragment extends DialogFragment
{

	public static OkDialogFragment newInstance()
	{

		return new OkDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder( getActivity())
		.setMessage( R.string.ceqlgeecny )
		.setPositiveButton( R.string.dgndfjryov
		, null )
		.create();
	}
}
