/*
 * A dialog button handler that opens RecoveryMethodActivity with IntentKeyForceSet set to true and
 * a description string for that screen.
 */
package app.lock;

import android.content.DialogInterface;
import android.content.Intent;

import com.beathusbandprecious.difference.R;

final class ForceSetClickListener implements DialogInterface.OnClickListener {
	final ForceSetDialogFragment owner;

	ForceSetClickListener(final ForceSetDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		final Intent intent = new Intent(owner.getActivity(), RecoveryMethodActivity.class);
		intent.putExtra("IntentKeyForceSet", true);
		intent.putExtra("IntentKeyDescription", owner.getString(R.string.dyfnzmrnzo));

		owner.startActivity(intent);
	}
}
