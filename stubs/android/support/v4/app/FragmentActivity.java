// Stand-in for the support library's android.support.v4.app.FragmentActivity, built on the framework's Activity.
package android.support.v4.app;

import android.app.Activity;
import android.app.FragmentManager;

/**
 * Support-fragment calls fall through to the framework Activity and its FragmentManager.
 */
public class FragmentActivity extends Activity {
	public FragmentManager getSupportFragmentManager() {
		return getFragmentManager();
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return onRetainCustomNonConfigurationInstance();
	}

	public Object onRetainCustomNonConfigurationInstance() {
		return null;
	}

	public Object getLastCustomNonConfigurationInstance() {
		return getLastNonConfigurationInstance();
	}
}
