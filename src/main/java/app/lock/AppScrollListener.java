/*
 * Implements the scroll callbacks for ListIndexer's list through its imageLoader, overlayView,
 * appItems and loadFinished fields. The last scroll state is kept so that onScroll updates the
 * letter overlay only while the list is moving, and going idle hides it again.
 */
package app.lock;

import android.view.View;
import android.widget.AbsListView;

/**
 * While ListIndexer's list scrolls, the overlay shows the first letter of the top row; icon loading
 * pauses during a fling.
 */
final class AppScrollListener implements AbsListView.OnScrollListener {
	final ListIndexer owner;
	private int scrollState = SCROLL_STATE_IDLE;

	AppScrollListener(ListIndexer owner) {
		this.owner = owner;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
		if (state == SCROLL_STATE_FLING) {
			owner.imageLoader.pause();
		} else {
			owner.imageLoader.resume();
		}
		if (state == SCROLL_STATE_IDLE) {
			owner.overlayView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
		// The guard skips updates before the app list has loaded and when first is past the end;
		// an empty label shows a blank overlay.
		if (scrollState != SCROLL_STATE_IDLE && owner.loadFinished && first < totalCount) {
			String label = ((ListItem) owner.appItems.get(first)).getLabel();
			owner.overlayView.setText(label.length() > 0 ? label.substring(0, 1).toUpperCase() : "");
			owner.overlayView.setVisibility(View.VISIBLE);
		}
	}
}
