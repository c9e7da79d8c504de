// Stand-in for the support library's android.support.v4.app.FragmentActivity, built on the framework's Activity.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
	public final FragmentManager b = new FragmentManager(getFragmentManager());

	public FragmentManager e() {
		return b;
	}

	@Override
	public Object onRetainNonConfigurationInstance() {
		return b();
	}

	public Object b() {
		return null;
	}

	public Object c() {
		return getLastNonConfigurationInstance();
	}
}
