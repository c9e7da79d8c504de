package app.lock;

import android.view.View;

/**
 * A click runs the fragment's header hook refresh(), whichever view was clicked.
 */
final class StaticActionClickListener implements View.OnClickListener {
    final BaseLockFragment fragment;

    StaticActionClickListener(BaseLockFragment baseLockFragment) {
        fragment = baseLockFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.refresh();
    }
}
