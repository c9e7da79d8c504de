/*
 * A list item with an on/off state, shown by the container's background and the label's text
 * color. Clicks on the container flip the state; with a toggle listener set, the listener must
 * approve first and is told the new state afterward. setToggleButtonEnabled changes the state
 * without asking or telling the listener.
 */
package app.lock;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

public final class ToggleItemView extends CommentItemView {
	private LockStateListener toggleListener;
	private LinearLayout container;
	private TextView label;
	private boolean checked;
	private String title;

	public ToggleItemView(Context context, int id, String title, boolean checked) {
		super(context, id);
		this.title = title;
		this.checked = checked;
		container = (LinearLayout) findViewById(R.id.dexeytxyrh);
		// Only the container is registered here, and onClick ignores every other view.
		container.setOnClickListener(this);
		label = (TextView) findViewById(R.id.kxbzrepvaz);
	}

	/**
	 * This override does not call the base setupView, so the item itself does not get the base
	 * class's click registration.
	 */
	@Override
	protected final void setupView() {
		((TextView) findViewById(R.id.ivkatqrkhv)).setText(title);
		updateAppearance();
	}

	private void updateAppearance() {
		if (checked) {
			container.setBackgroundResource(R.drawable.nmxnumntjg);
			label.setTextColor(Color.WHITE);
		} else {
			container.setBackgroundResource(R.drawable.jaynmjdinf);
			label.setTextColor(Color.LTGRAY);
		}
	}

	@Override
	protected final int getLayout() {
		return R.layout.xmqfrahyzj;
	}

	public final boolean getToggleButtonEnabled() {
		return checked;
	}

	@Override
	public final void onClick(View view) {
		if (view == container) {
			if (toggleListener == null) {
				checked = !checked;
				updateAppearance();
			} else {
				getPosition();
				// requestLockChange gets the state before the flip, while onLockChanged gets the
				// new one; a refusal leaves both the state and the look unchanged.
				if (toggleListener.requestLockChange(getId(), checked)) {
					checked = !checked;
					updateAppearance();
					getPosition();
					toggleListener.onLockChanged(getId(), checked);
				}
			}
		}
	}

	public final void setToggleButtonClickListener(LockStateListener listener) {
		toggleListener = listener;
	}

	public final void setToggleButtonEnabled(boolean checked) {
		this.checked = checked;
		updateAppearance();
	}
}
