// Stand-in for the ximad ad SDK's banner view: an empty FrameLayout that loads no ad.
package com.ximad.adhandler;

import android.content.Context;
import android.widget.FrameLayout;

public class AdHandlerLayout extends FrameLayout {
	public AdHandlerLayout(Context context, String publisherId, String platform) {
		super(context);
	}

	public void setAutoRefresh(boolean autoRefresh) {
	}

	public void setFirstAdDelayed(boolean delayed) {
	}

	public void setTabletResolution(boolean tablet) {
	}

	public void removeAd() {
	}
}
