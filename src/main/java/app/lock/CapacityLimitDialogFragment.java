/*
 * Builds a two-button alert from string resources. The market button uses MarketClickListener and
 * the other button ReturnToEarnListener, each given this fragment and 0.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

/**
 * The lock list is full: buy in the market, or earn points for more room.
 */
public final class CapacityLimitDialogFragment extends DialogFragment {

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity()).setTitle(R.string.capacity_title).setMessage(R.string.capacity_message)
				.setPositiveButton(R.string.capacity_market, new MarketClickListener(this, 0))
				.setNegativeButton(R.string.capacity_earn, new ReturnToEarnListener(this, 0)).create();
	}
}
