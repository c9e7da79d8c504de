/*
 * Keeps a row's icon and label views; both constructor arguments are ignored.
 */
package app.lock;

import android.widget.ImageView;
import android.widget.TextView;

final class IconLabelHolder {
	ImageView icon;
	TextView label;

	IconLabelHolder(LockedAppsAdapter adapter, byte unused) {
	}
}
