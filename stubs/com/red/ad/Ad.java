// Stand-in for an ad SDK's interstitial: shows no ad.
package com.red.ad;

import android.app.Activity;

public class Ad {
	public static void show(Activity activity, int slot) {
	}
}
