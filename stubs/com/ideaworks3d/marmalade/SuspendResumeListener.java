// Stand-in for the Marmalade engine's suspend/resume callback.
package com.ideaworks3d.marmalade;

public interface SuspendResumeListener {
	void onSuspend();

	void onResume();
}
