/*
 * Reacts to a choice in the wallpaper screen's option list. It marks the chosen row in the
 * activity's adapter, then acts on the option id: id 0 returns to the system wallpaper and id 1
 * asks another app for an image.
 */
package app.lock;

import android.content.Intent;

final class WallpaperOptionClickListener implements OnSelectionChangedListener {
	final WallpaperActivity activity;

	WallpaperOptionClickListener(final WallpaperActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelectionChanged(final int position, final int id) {
		// The selection is updated before the id is checked, so any other id only moves the
		// highlight and does nothing else.
		activity.adapter.setSelectedItem(position);
		activity.adapter.notifyDataChanged();
		if (id == 0) {
			WallpaperActivity.resetScreenSelection(activity);
			activity.loadSystemWallpaper();
		} else if (id == 1) {
			// The picked image comes back in onActivityResult under REQ_PICK_IMAGE.
			final Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, WallpaperActivity.REQ_PICK_IMAGE);
		}
	}
}
