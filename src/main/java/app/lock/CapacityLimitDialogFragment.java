package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v4.app.d;

import com.beathusbandprecious.difference.R;

/**
 * The lock list is full: buy in the market, or earn points for more room.
 */
public final class CapacityLimitDialogFragment extends d {

	@Override
	public final Dialog d() {
		return new AlertDialog.Builder(C).setTitle(R.string.capacity_title).setMessage(R.string.capacity_message)
				.setPositiveButton(R.string.capacity_market, new MarketClickListener(this, 0))
				.setNegativeButton(R.string.capacity_earn, new ReturnToEarnListener(this, 0)).create();
	}
}
