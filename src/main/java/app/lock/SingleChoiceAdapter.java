/*
 * Checks the row whose index equals selected and unchecks all the others each time a row is drawn.
 */
package app.lock;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * List of MethodItemView rows of which the selected one is checked.
 */
public final class SingleChoiceAdapter extends BaseListAdapter {
	private int selected;

	/**
	 * The items must be MethodItemView objects, or getView's cast fails; an index outside the
	 * list, such as -1, leaves every row unchecked.
	 */
	public SingleChoiceAdapter(List items, int selected) {
		super(items);
		this.selected = selected;
	}

	/**
	 * Rows pick up the new selection the next time getView runs for them.
	 */
	public void setSelectedItem(int selected) {
		this.selected = selected;
	}

	@Override
	public BaseItemView getView(int i, View view, ViewGroup viewgroup) {
		((MethodItemView) items.get(i)).setChecked(i == selected);
		return super.getView(i, view, viewgroup);
	}
}
