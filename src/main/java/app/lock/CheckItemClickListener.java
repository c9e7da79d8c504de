/*
 * Flips the selection of a clicked list row: it changes the owner's counter and per-row flag,
 * toggles the row's checkbox, then calls the owner's group sync for that row.
 */
package app.lock;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.beathusbandprecious.difference.R;

final class CheckItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ListIndexer owner;

	CheckItemClickListener(ListIndexer owner) {
		this.owner = owner;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		CheckBox cb = (CheckBox) view.findViewById(R.id.bvmxacrmoo);
		// Rows without the checkbox view are ignored and change nothing.
		if (cb != null) {
			if (!owner.selected[i]) {
				int maxLimit = owner.settings.getPointsLevel();
				if (maxLimit > 0 && owner.retryCount >= maxLimit) {
					LocaleUtils.isChinaLocale();
				}
				// The counter moves up for a newly selected row and down for a deselected one, and
				// it changes before the flag flips.
				owner.retryCount = owner.retryCount + 1;
			} else {
				owner.retryCount = owner.retryCount - 1;
			}
			owner.selected[i] = !owner.selected[i];
			cb.toggle();
			ListIndexer.syncGroupSelection(owner, i);
		}
	}
}
