package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.d;

import com.beathusbandprecious.difference.R;

/**
 * One-time promotion; OK opens the promoted app's market page.
 */
public final class PromotionDialogFragment extends d {

	public static PromotionDialogFragment newInstance() {
		return new PromotionDialogFragment();
	}

	@Override
	public final Dialog d() {
		return new AlertDialog.Builder(C).setTitle(R.string.promotion_title).setMessage(R.string.promotion_message)
				.setPositiveButton(R.string.dgndfjryov, new ConfirmClickListener2(this))
				.setNegativeButton(R.string.promotion_later, null).create();
	}
}
