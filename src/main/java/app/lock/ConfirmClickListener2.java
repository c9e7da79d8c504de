package app.lock;

import android.content.DialogInterface;

final class ConfirmClickListener2 implements DialogInterface.OnClickListener {
	final PromotionDialogFragment owner;

	ConfirmClickListener2(final PromotionDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		((MainTabActivity) owner.getActivity()).openPromotionInMarket();
	}
}
