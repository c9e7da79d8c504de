package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class OkDialogFragment extends DialogFragment
{

	public static OkDialogFragment newInstance()
	{

		return new OkDialogFragment();
	}

	@Override
	public final Dialog d()
	{
		return new AlertDialog.Builder( this.C)
		.setMessage( R.string.ceqlgeecny )
		.setPositiveButton( R.string.dgndfjryov
		, null )
		.create();
	}
}
