/*
 * Opens the market for the host fragment's activity through VersionSuffixProvider when the dialog
 * button is pressed. If that throws MarketException, it shows a MarketErrorDialogFragment with the
 * exception's message instead.
 */
package app.lock;

import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;

final class MarketClickListener implements DialogInterface.OnClickListener
{
	final CapacityLimitDialogFragment host;
	private final int requestCode;

	MarketClickListener(final CapacityLimitDialogFragment host, final int requestCode)
	{
		this.host = host;
		this.requestCode = requestCode;
	}

	@Override
	public void onClick(final android.content.DialogInterface dialog, final int which)
	{
		try
		{
			VersionSuffixProvider.openMarket( this.host.getActivity( ) );
		}
		catch (final MarketException e)
		{
			final DialogFragment errorDialog = MarketErrorDialogFragment.newInstance( e.getMessage() );
			// The error dialog is shown through the host's fragment manager, so the host must
			// still be attached when the button is pressed.
			errorDialog.show( this.host.getFragmentManager(  ), "marketExceptionDialog" );
		}
	}
}
