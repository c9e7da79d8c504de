/*
 * Long-pressing a row of the locked-apps list toggles that row's selection through
 * LockedAppsFragment.toggleSelection.
 */
package app.lock;

import android.view.View;
import android.widget.AdapterView;

final class AppLongClickListener
    implements android.widget.AdapterView.OnItemLongClickListener
{

    final LockedAppsFragment host;

    AppLongClickListener( LockedAppsFragment host )
    {
        this.host = host;
    }

    public final boolean onItemLongClick( AdapterView adapterview, View view, int i, long l )
    {
        // Positions at or past the end of lockedApps have no app behind them, so they are ignored.
        if(i < host.lockedApps.size())
        {
            host.toggleSelection( i );
        }
        // Returning true marks the long press as handled, including ignored positions.
        return true;
    }
}
