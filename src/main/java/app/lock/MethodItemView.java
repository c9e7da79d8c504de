/*
 * Extends CommentItemView with a fixed title and a radio mark, both filled in setupView from the
 * stored fields.
 */
package app.lock;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Single-choice row: a title and a radio mark that SingleChoiceAdapter sets.
 */
public final class MethodItemView extends CommentItemView {
	private final String title;
	/**
	 * setChecked only stores this flag; the radio shows it the next time setupView runs.
	 */
	private boolean checked;

	public MethodItemView(Context context, int id, String title) {
		super(context, id);
		this.title = title;
	}

	@Override
	protected void setupView() {
		super.setupView();
		((TextView) findViewById(R.id.method_title)).setText(title);
		((RadioButton) findViewById(R.id.method_check)).setChecked(checked);
	}

	@Override
	protected int getLayout() {
		return R.layout.item_method;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
