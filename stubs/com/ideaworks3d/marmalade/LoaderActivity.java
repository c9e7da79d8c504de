// Stand-in for the Marmalade engine's host activity: holds the current activity and tells listeners of suspend and resume.
package com.ideaworks3d.marmalade;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public class LoaderActivity extends Activity {
	public static LoaderActivity m_Activity;
	private final ArrayList<SuspendResumeListener> listeners = new ArrayList<SuspendResumeListener>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_Activity = this;
	}

	public void addSuspendResumeListener(SuspendResumeListener listener) {
		listeners.add(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		for (SuspendResumeListener listener : listeners) {
			listener.onSuspend();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (SuspendResumeListener listener : listeners) {
			listener.onResume();
		}
	}
}
