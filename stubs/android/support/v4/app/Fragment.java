// Stand-in for the support library's android.support.v4.app.Fragment, built on the framework's DialogFragment.
package android.support.v4.app;

import android.os.Bundle;

public class Fragment extends android.app.DialogFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(this instanceof DialogFragment)) {
			setShowsDialog(false);
		}
	}
}
