// Stand-in for the support library's fragment manager: wraps the framework's android.app.FragmentManager.
package android.support.v4.app;

public class FragmentManager {
	public final android.app.FragmentManager f;

	public FragmentManager(android.app.FragmentManager f) {
		this.f = f;
	}

	public Fragment a(String tag) {
		return (Fragment) f.findFragmentByTag(tag);
	}
}
