/*
 * Each subclass names its layout, which must contain header_left, header_title and header_right
 * views. onCreateView inflates it, wires the right button to StaticActionClickListener, and hands
 * the three header views to setupViews for the subclass to fill.
 */
package app.lock;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Tab page with a header of left button, title and right button above its content.
 * A click on the right button runs refresh().
 */
public abstract class BaseLockFragment extends Fragment {

	protected abstract int getLayoutId();

	protected abstract void setupViews(ImageButton leftButton, TextView titleView, ImageButton rightButton);

	/**
	 * Does nothing unless a subclass overrides it.
	 */
	protected void refresh() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without attaching, because the fragment manager adds the returned view to
		// container.
		View view = inflater.inflate(getLayoutId(), container, false);
		ImageButton rightButton = (ImageButton) view.findViewById(R.id.header_right);
		rightButton.setOnClickListener(new StaticActionClickListener(this));
		setupViews((ImageButton) view.findViewById(R.id.header_left), (TextView) view.findViewById(R.id.header_title),
				rightButton);
		return view;
	}
}
