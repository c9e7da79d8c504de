/*
 * Holds only a logger. init writes one line with the activity's package name and leaves the
 * activity untouched.
 */
package app.lock;

import android.app.Activity;

/**
 * Reloads the online configuration once new data has arrived.
 */
final class RemoteConfigLoader {
	private static final Logger LOG = new Logger("RemoteConfigLoader");

	// No setting of the app is read from the online configuration, so reloading only records it.
	static void init(Activity activity) {
		LOG.i("Online config received for " + activity.getPackageName());
	}
}
