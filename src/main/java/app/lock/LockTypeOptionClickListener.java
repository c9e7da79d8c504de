/*
 * Handles a pick on the lock-type list. It records the chosen id on LockTypeActivity, highlights
 * that row and redraws the list, then starts that type's setup screen for a result under
 * REQ_SET_LOCK so the activity can act when it returns.
 */
package app.lock;

/**
 * Marks the chosen lock type and opens its setup screen. LockTypeActivity stores the type when
 * the setup returns OK.
 */
final class LockTypeOptionClickListener implements OnSelectionChangedListener {
    final LockTypeActivity activity;

    LockTypeOptionClickListener(LockTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSelectionChanged(int position, int id) {
        activity.lockType = id;
        activity.adapter.setSelectedItem(position);
        activity.adapter.notifyDataChanged();
        activity.startActivityForResult(LockTypeActivity.createLockIntent(activity, id),
                LockTypeActivity.REQ_SET_LOCK);
    }
}
