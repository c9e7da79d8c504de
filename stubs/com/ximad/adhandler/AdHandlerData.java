// Stand-in for the ximad ad SDK's static entry points: no ads are fetched; a prepared interstitial reports HAS_LOADED.
package com.ximad.adhandler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;

/**
 * Ad calls here do nothing, except that prepareInterstitialAd at once posts HAS_LOADED to the
 * stored Handler, if one is set.
 */
public class AdHandlerData {
	public static final int HAS_LOADED = 1;
	private static Handler listener;

	public static void setListener(Handler handler) {
		listener = handler;
	}

	public static void prepareInterstitialAd(Activity activity) {
		if (listener != null) {
			listener.sendEmptyMessage(HAS_LOADED);
		}
	}

	public static void showInterstitialAd() {
	}

	public static void fetchConfig(Context context, String publisherId, String platform) {
	}

	public static void setBackgroundColor(int color) {
	}

	public static void setTextColor(int color) {
	}

	public static boolean isTabletSize(Context context) {
		int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
		return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static void showPopup(Activity activity) {
	}

	public static void showCharboostMoreApps(Activity activity) {
	}
}
