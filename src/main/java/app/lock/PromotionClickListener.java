/*
 * Holds the promotion dialog so a positive click reaches its MainTabActivity; the dialog and
 * button index are ignored.
 */
package app.lock;

import android.content.DialogInterface;

final class PromotionClickListener implements DialogInterface.OnClickListener {
	final PromotionDialogFragment owner;

	PromotionClickListener(final PromotionDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		((MainTabActivity) owner.getActivity()).openPromotionInMarket();
	}
}
