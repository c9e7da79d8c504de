/*
 * Shows every adapter row as a child of a vertical LinearLayout and registers itself as the
 * adapter's dataObserver; setAdapter must come before any refresh, which reads the adapter.
 */
package app.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Non-scrolling list: shows every row of its adapter, re-created on refresh().
 */
public class AdapterLinearLayout extends LinearLayout {
	private BaseListAdapter adapter;

	public AdapterLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAdapter(BaseListAdapter adapter) {
		this.adapter = adapter;
		adapter.dataObserver = this;
		refresh();
	}

	public void refresh() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Null as the recycled view means every refresh builds new rows instead of reusing old
			// ones.
			BaseItemView row = adapter.getView(i, null, this);
			row.setPosition(i);
			addView(row);
		}
	}
}
