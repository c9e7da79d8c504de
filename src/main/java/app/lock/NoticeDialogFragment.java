/*
 * Builds a message-only alert dialog with one button. That button has no listener, so pressing it
 * only dismisses the dialog.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

public final class NoticeDialogFragment extends DialogFragment
{

	public static NoticeDialogFragment newInstance()
	{

		return new NoticeDialogFragment();//返回一个实例
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState)
	{
		return new AlertDialog.Builder( getActivity() )
		.setMessage(R.string.vaksfgetne)//设置对话框显示字符资源
		.setPositiveButton(R.string.dgndfjryov
		, null)//设置确定按钮
		.create();
	}
}
