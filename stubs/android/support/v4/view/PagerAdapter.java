// Stand-in for the support library's android.support.v4.view.PagerAdapter.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps four members of the support PagerAdapter, with no change notification.
 */
public abstract class PagerAdapter {
	public abstract int getCount();

	public abstract boolean isViewFromObject(View view, Object object);

	public Object instantiateItem(ViewGroup container, int position) {
		throw new UnsupportedOperationException("instantiateItem");
	}

	public void destroyItem(View container, int position, Object object) {
		throw new UnsupportedOperationException("destroyItem");
	}
}
