/*
 * Builds a plain two-button AlertDialog. Only the positive button has a listener; the negative one
 * has none, so it just dismisses the dialog.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

/**
 * One-time promotion; OK opens the promoted app's market page.
 */
public final class PromotionDialogFragment extends DialogFragment {

	/**
	 * Takes no arguments, so every instance shows the same fixed title and message.
	 */
	public static PromotionDialogFragment newInstance() {
		return new PromotionDialogFragment();
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.promotion_title).setMessage(R.string.promotion_message)
				.setPositiveButton(R.string.dgndfjryov, new PromotionClickListener(this))
				.setNegativeButton(R.string.promotion_later, null).create();
	}
}
