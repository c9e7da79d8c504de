package app.lock;

/**
 * Stores the delay for the picked row in the "DelayTime" preference, then marks that row selected
 * and redraws the list.
 */
final class DelayPickedListener implements OnSelectionChangedListener {
	final DelayTimeActivity owner;

	DelayPickedListener(final DelayTimeActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onSelectionChanged(final int position, final int id) {
		// The row id is the index that delayTimeForIndex turns into minutes.
		LockPrefs.putInt(owner.settings.context, "DelayTime", DelayTimeActivity.delayTimeForIndex(id));
		owner.adapter.setSelectedItem(position);
		owner.adapter.notifyDataChanged();
	}
}
