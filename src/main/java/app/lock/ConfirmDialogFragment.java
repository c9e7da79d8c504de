package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class ConfirmDialogFragment extends DialogFragment
{

	public static ConfirmDialogFragment newInstance()
	{
		return new ConfirmDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Only the positive button acts, through DialogFinishListener. The negative button has no
		// listener and just closes the dialog.
		return new AlertDialog.Builder(getActivity()).setTitle( R.string.qsxkojxxow )// 设置标题。
		.setMessage( R.string.sneaqwosup )// 设置提示。
		.setPositiveButton( R.string.jxgawujmvy
		, new DialogFinishListener( this ) )// 设置确定按钮。
		.setNegativeButton( R.string.sxgxonaene
		, null)// 设置取消按钮。
		.create();
	}
}
