/*
 * Shows a key and a value in two text views of the item_key_value layout that getLayout names; the
 * constructor finds them after the base constructor runs, and the setters change only text and the
 * value's colour.
 */
package app.lock;

import android.content.Context;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

/**
 * Row showing a label and its value.
 */
public final class KeyValueView extends BaseItemView {
	private final TextView keyView;
	private final TextView valueView;

	public KeyValueView(Context context, int id) {
		super(context);
		setId(id);
		keyView = (TextView) findViewById(R.id.key_text);
		valueView = (TextView) findViewById(R.id.value_text);
	}

	@Override
	protected int getLayout() {
		return R.layout.item_key_value;
	}

	public void setKey(String key) {
		keyView.setText(key);
	}

	public void setValue(String value) {
		valueView.setText(value);
	}

	public void setValueTextColor(int color) {
		valueView.setTextColor(color);
	}
}
