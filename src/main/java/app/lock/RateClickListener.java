/*
 * Opens the market for the host SettingsFragment's activity when clicked. On MarketException, it
 * shows a MarketErrorDialogFragment with the exception's message under the tag "dialog".
 */
package app.lock;

import android.support.v4.app.DialogFragment;
import android.view.View;

final class RateClickListener implements View.OnClickListener
{
	final SettingsFragment host;
	RateClickListener(final SettingsFragment host)
	{
		this.host = host;
	}

	@Override
	public void onClick(final View v)
	{
		try
		{
			VersionSuffixProvider.openMarket(this.host.getActivity());
		}
		catch (final MarketException e)
		{
			final DialogFragment errorDialog = MarketErrorDialogFragment.newInstance( e.getMessage() );
			errorDialog.show( this.host.getFragmentManager(  ), "dialog" );//弹出消息框
		}
	}
}
