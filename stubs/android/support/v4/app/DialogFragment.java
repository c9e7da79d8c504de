// Stand-in for the support library's android.support.v4.app.DialogFragment (d() = onCreateDialog, a(fm, tag) = show).
package android.support.v4.app;

import android.app.Dialog;
import android.os.Bundle;

public class DialogFragment extends Fragment {
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return d();
	}

	public Dialog d() {
		return new Dialog(getActivity(), getTheme());
	}

	public void a(FragmentManager manager, String tag) {
		show(manager.f, tag);
	}

	public void a() {
		dismiss();
	}

	public void b() {
		setCancelable(false);
	}
}
