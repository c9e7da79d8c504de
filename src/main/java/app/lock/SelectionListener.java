/*
 * Handles a selection in RecoveryMethodActivity: it marks and redraws the chosen row, records it
 * in methodChoice, then shows that method. The id argument is not read.
 */
package app.lock;

final class SelectionListener implements OnSelectionChangedListener {
	final RecoveryMethodActivity owner;

	SelectionListener(final RecoveryMethodActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(final int selection, final int id) {
		owner.methodAdapter.setSelectedItem(selection);
		owner.methodAdapter.notifyDataChanged();

		owner.methodChoice = selection;
		RecoveryMethodActivity.showMethod(owner, selection);
	}
}
