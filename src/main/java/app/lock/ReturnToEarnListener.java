/*
 * Opens EarnPointsActivity from the host CapacityLimitDialogFragment when the dialog button is
 * pressed. The dialog and which arguments are not used.
 */
package app.lock;

import android.content.DialogInterface;
import android.content.Intent;

final class ReturnToEarnListener implements DialogInterface.OnClickListener
{
	final CapacityLimitDialogFragment host;
	private final int requestCode;

	ReturnToEarnListener(final CapacityLimitDialogFragment host, final int requestCode)
	{
		this.host = host;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
		final Intent intent = new Intent(this.host.getActivity(), EarnPointsActivity.class );
		this.host.startActivity( intent );
	}
}
