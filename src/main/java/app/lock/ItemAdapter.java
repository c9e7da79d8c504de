/*
 * Binds the rows of the ListIndexer screen from the owner's state and holds no data of its own.
 * Each row shows the entry of owner.appItems at its position, with its label and a check box that
 * mirrors owner.selected at the same index. Its icon is handed to owner.imageLoader with the
 * package and activity names. The list and the array must stay the same length and be updated
 * before the list is redrawn.
 */
package app.lock;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Rows of ListIndexer: icon (loaded in the background), label and the check box of selected[].
 */
final class ItemAdapter extends BaseAdapter {
	final ListIndexer owner;

	ItemAdapter(ListIndexer owner) {
		this.owner = owner;
	}

	@Override
	public final int getCount() {
		// A null list counts as empty, so the list can be shown before any items exist.
		return owner.appItems != null ? owner.appItems.size() : 0;
	}

	@Override
	public final Object getItem(int position) {
		return owner.appItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text, check state and icon, so every field below is set
		// again on each call.
		View v = convertView != null ? convertView
				: LayoutInflater.from(owner).inflate(R.layout.app_select_item, parent, false);
		ListItem item = (ListItem) owner.appItems.get(position);
		((TextView) v.findViewById(R.id.vuxmgwqcxs)).setText(item.getLabel());
		((CheckBox) v.findViewById(R.id.bvmxacrmoo)).setChecked(owner.selected[position]);
		owner.imageLoader.displayImage((ImageView) v.findViewById(R.id.udhkoyunrp), item.getPackageName(),
				item.getActivityName());
		return v;
	}
}
