/*
 * Shows the apps on the lock list in a grid backed by LockedAppsAdapter and reloads them from
 * PackageTracker each time the fragment resumes. Long presses go to AppLongClickListener, which is
 * given this fragment, and confirmUnlockSelected turns checked grid positions into PackageTracker
 * keys before the confirm dialog opens. The grid and adapter are built in onActivityCreated, which
 * runs before onResume, so reload finds them in place.
 */
package app.lock;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Protect tab: the grid of locked apps. A long press selects an app, the extra last tile takes the
 * selected apps off the lock list, and the right header button opens the app list to add more.
 */
public class LockedAppsFragment extends BaseLockFragment {
	/**
	 * Raw list of ListItem, replaced on every reload and read by the adapter for its count and
	 * rows.
	 */
	List lockedApps;
	PackageTracker packageTracker;
	private GridView grid;
	private LockedAppsAdapter adapter;

	/**
	 * Supplies the background, icon and label resources that describe this tab.
	 */
	public static IconProvider createIconProvider() {
		return new IconProvider() {
			public int getBackgroundRes() {
				return R.drawable.ljiugvlwvd;
			}

			public int getIconRes() {
				return R.drawable.protect_tab_icon;
			}

			public int getLabelRes() {
				return R.string.protect;
			}
		};
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.protect_fragment;
	}

	@Override
	protected final void setupViews(ImageButton leftButton, TextView titleView, ImageButton rightButton) {
		leftButton.setVisibility(View.GONE);
		titleView.setText(R.string.protect);
		rightButton.setImageResource(R.drawable.protect_add);
	}

	@Override
	protected final void refresh() {
		startActivity(new Intent(getActivity(), ListIndexer.class));
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		packageTracker = PackageTracker.getInstance(getActivity().getApplicationContext());
		grid = (GridView) getView().findViewById(R.id.protect_grid);
		adapter = new LockedAppsAdapter(this, (byte) 0);
		grid.setAdapter(adapter);
		grid.setOnItemLongClickListener(new AppLongClickListener(this));
	}

	// Coming back from the app list or another screen shows the stored list again.
	@Override
	public final void onResume() {
		super.onResume();
		reload();
	}

	final void reload() {
		lockedApps = packageTracker.getLockedApps();
		// Checked positions belong to the old list, so they are dropped before the grid shows the
		// new one.
		grid.clearChoices();
		adapter.notifyDataSetChanged();
	}

	final void toggleSelection(int position) {
		grid.setItemChecked(position, !grid.isItemChecked(position));
	}

	// Asks to take the selected apps off the lock list; AppListDialogFragment does it on OK.
	final void confirmUnlockSelected() {
		ArrayList keys = new ArrayList();
		// Only indices below lockedApps.size() are read, so a check on the extra last tile is
		// never sent; with apps 0 to 2 and tiles 0 and 2 checked, two keys result.
		for (int i = 0; i < lockedApps.size(); i++) {
			if (grid.isItemChecked(i)) {
				ListItem item = (ListItem) lockedApps.get(i);
				keys.add(PackageTracker.joinKey(item.getPackageName(), item.getActivityName()));
			}
		}
		// With nothing checked no dialog opens.
		if (keys.size() > 0) {
			AppListDialogFragment.newInstance(keys).show(getFragmentManager(), "unlockAppsDialog");
		}
	}
}
