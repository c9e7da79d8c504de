/*
 * Returning true claims the view; returning false lets SimpleAdapter bind it as usual, for example
 * text into a TextView. The constructor argument is ignored.
 */
package app.lock;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

/**
 * Binds the Drawable icons of the app list dialogs (ListIndexer's group dialog and
 * AppListDialogFragment); other values take the default binding.
 */
final class IconViewBinder implements SimpleAdapter.ViewBinder {

	IconViewBinder(Object owner) {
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
