/*
 * A click listener that ignores every click, so a view can take taps with no effect.
 */
package app.lock;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
	final EarnPointsActivity owner;

	NoOpClickListener(final EarnPointsActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		// do nothing.
	}
}
