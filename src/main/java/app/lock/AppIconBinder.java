package app.lock;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds the icons of AppListDialogFragment's rows; other values take the default binding.
 */
final class AppIconBinder implements SimpleAdapter.ViewBinder {
	final AppListDialogFragment owner;

	AppIconBinder(AppListDialogFragment owner) {
		this.owner = owner;
	}

	@Override
	public final boolean setViewValue(View view, Object data, String text) {
		if (view instanceof ImageView && data instanceof Drawable) {
			((ImageView) view).setImageDrawable((Drawable) data);
			return true;
		}
		return false;
	}
}
