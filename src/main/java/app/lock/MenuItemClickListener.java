/*
 * Handles menu selections on the lock settings screen; only the item with id 2 opens
 * DelayTimeActivity.
 */
package app.lock;

import android.content.Intent;

final class MenuItemClickListener
    implements OnSelectionChangedListener
{
    final LockSettingsFragment host;

    MenuItemClickListener( LockSettingsFragment host )
    {
        this.host = host;
    }

    public final void onSelectionChanged( int position, int id )
    {
        // The switch uses the item's id, not its position; ids other than 2 do nothing.
        switch( id )
        {
        case 2:
            Intent intent = new Intent(host.getActivity(), DelayTimeActivity.class);
            host.startActivity( intent );
            break;
        }
    }
}
