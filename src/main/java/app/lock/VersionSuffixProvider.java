/*
 * Supplies a version suffix and opens the store listing for the running app's own package through
 * a market: view intent. Opening failures never leave as platform exceptions; each becomes a
 * MarketException that carries a localized message for the user.
 */
package app.lock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.beathusbandprecious.difference.R;

/**
 * Version text suffix and this app's market page.
 */
final class VersionSuffixProvider {

	static String getSuffix() {
		return "";
	}

	// A missing market app and any other failure come back as a message for the user.
	static void openMarket(Context context) throws MarketException {
		try {
			// The package name comes from the context, so the link always points at whichever
			// package is running this code.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName())));
		} catch (ActivityNotFoundException e) {
			throw new MarketException(context.getString(R.string.umjveclhxd));
		} catch (Exception e) {
			throw new MarketException(context.getString(R.string.alaghbzbxp));
		}
	}
}
