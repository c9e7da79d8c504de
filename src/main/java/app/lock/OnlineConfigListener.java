/*
 * Once online configuration data arrives, re-initializes the remote config loader with the stored
 * activity; null data is ignored and any exception from loading is swallowed.
 */
package app.lock;

import android.app.Activity;

import com.umeng.analytics.onlineconfig.UmengOnlineConfigureListener;

import org.json.JSONObject;

class OnlineConfigListener implements UmengOnlineConfigureListener {
	private final Activity currentActivity;

	OnlineConfigListener(Activity activity) {
		currentActivity = activity;
	}

	@Override
	public void onDataReceived(JSONObject jsonObject) {
		if (jsonObject != null) {
			try {
				RemoteConfigLoader.init(currentActivity);
			} catch (Exception e) {
			}
		}
	}
}
