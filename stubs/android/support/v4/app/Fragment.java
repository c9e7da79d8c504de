// Stand-in for the support library's android.support.v4.app.Fragment, built on the framework's DialogFragment.
package android.support.v4.app;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;

public class Fragment extends android.app.DialogFragment {
	public FragmentActivity C;
	public Bundle q;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		C = (FragmentActivity) activity;
		q = getArguments();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!(this instanceof DialogFragment)) {
			setShowsDialog(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		c(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		s();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		a(requestCode, resultCode, data);
	}

	public void e(Bundle args) {
		setArguments(args);
		q = args;
	}

	public String b(int resId) {
		return getString(resId);
	}

	public Resources k() {
		return getResources();
	}

	public FragmentActivity j() {
		return (FragmentActivity) getActivity();
	}

	public FragmentManager l() {
		return new FragmentManager(getFragmentManager());
	}

	public void a(Intent intent) {
		startActivity(intent);
	}

	public void a(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	public void a(int requestCode, int resultCode, Intent data) {
	}

	public void c(Bundle savedInstanceState) {
	}

	public void s() {
	}
}
