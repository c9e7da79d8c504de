/*
 * Base list item that reports clicks on itself to a selection listener with its position and id,
 * and shows its comment line only once a comment is set.
 */
package app.lock;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

public abstract class CommentItemView extends BaseItemView implements View.OnClickListener {
	protected OnSelectionChangedListener clickListener;
	private TextView commentView;

	public CommentItemView(Context context, int id) {
		super(context);
		clickListener = null;
		setId(id);
		commentView = (TextView) findViewById(R.id.dtcnijdolw);
	}

	@Override
	protected void setupView() {
		setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Clicks from any other view using this handler, or with no listener set, are dropped.
		if (view == this && clickListener != null)
			clickListener.onSelectionChanged(getPosition(), getId());
	}

	public void setComment(String comment) {
		commentView.setText(comment);
		commentView.setVisibility(View.VISIBLE);
	}

	/**
	 * Replaces any earlier listener; passing null stops click reports.
	 */
	public void setThinkItemClickListener(OnSelectionChangedListener listener) {
		clickListener = listener;
	}
}
