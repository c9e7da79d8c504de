/*
 * Subclasses supply a layout resource and override setupView to bind their data. The base
 * constructor calls getLayout() before subclass fields are initialised, so getLayout must not
 * depend on those fields.
 */
package app.lock;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base list row: inflates getLayout() into itself and ends with a divider line. update() rebinds it.
 */
public abstract class BaseItemView extends LinearLayout {
	private final View divider;
	private int position;

	public BaseItemView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(getLayout(), this, true);
		divider = new View(context);
		divider.setBackgroundColor(Color.LTGRAY);
		// The divider is one pixel high and is added last, so it always sits below the inflated
		// content.
		addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
	}

	protected abstract int getLayout();

	protected void setupView() {
	}

	public void update() {
		setupView();
	}

	public void setDividerVisible(boolean visible) {
		divider.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
