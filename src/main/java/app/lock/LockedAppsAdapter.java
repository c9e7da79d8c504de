/*
 * Feeds the Protect grid of LockedAppsFragment with one tile per item of the fragment's lockedApps
 * list, showing its icon and label, plus a trailing action tile whose icon click calls
 * confirmUnlockSelected. Row views are recycled through an IconLabelHolder kept as the view tag,
 * and getCount and getView agree on where the extra row sits.
 */
package app.lock;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

final class LockedAppsAdapter extends BaseAdapter implements View.OnClickListener
{
	final LockedAppsFragment owner;
	/**
	 * Loaded once per adapter and handed to every item that has no icon of its own.
	 */
	final Drawable placeholder;

	private LockedAppsAdapter( final LockedAppsFragment owner )
	{
		this.owner = owner;
		this.placeholder = owner.getActivity().getResources().getDrawable( R.drawable.wuxsvqhyfo );//默认的应用图标

	}

	@Override
	public View getView( final int position, final View convertView, final ViewGroup parent )
	{
		View v;
		// Inflating only when no recycled view is given means findViewById runs once per row view;
		// after that the holder in the tag is reused.
		if (convertView == null)
		{
			final LayoutInflater inflater = LayoutInflater.from( owner.getActivity() );// 创建布局加载器
			v = inflater.inflate( R.layout.wlhigqnjfo, parent, false );
			final IconLabelHolder viewHolder = new IconLabelHolder( this, (byte) 0 );
			viewHolder.icon=(ImageView) v.findViewById( R.id.rkhiverrpr );
			viewHolder.label=(TextView) v.findViewById(R.id.nhmbdbuguj );
			v.setTag( viewHolder );
		}
		else
		{
			v = convertView;
		}
		final IconLabelHolder holder = (IconLabelHolder) v.getTag();

		// The last row is an extra entry, not a locked app. getCount adds it, so every smaller
		// position maps onto lockedApps.
		if (position == getCount() - 1)
		{
			holder.icon.setImageResource( R.drawable.jovkrhaqhc );
			holder.icon.setOnClickListener( this );
			holder.label.setText( R.string.vhfzdnlked );
		}
		else
		{
			// Items are cast to ListItem, so lockedApps must hold only ListItem objects.
			final ListItem item = (ListItem) owner.lockedApps.get( position );
			// The placeholder is set on the item itself, so later calls find an icon already
			// there.
			if (!item.hasIcon())
				item.setIcon( this.placeholder );
			holder.icon.setImageDrawable( item.getIcon() );
			// Rows are recycled, so the listener set for the extra entry has to be cleared here.
			holder.icon.setOnClickListener( null );
			holder.icon.setClickable( false );
			holder.label.setText( item.getLabel() );
		}
		return v;
	}

	@Override
	public void onClick( final View v )
	{
		switch (v.getId())
		{
			// Only the extra entry's icon has this listener.
			case R.id.rkhiverrpr:
			owner.confirmUnlockSelected();
			break;
		}
	}

	@Override
	public long getItemId( final int position )
	{
		// Ids are just positions, so they change when the list is reloaded.
		return position;
	}
	/**
	 * Package-level entry point used by LockedAppsFragment; the byte is ignored and the private
	 * constructor does the work.
	 */
	LockedAppsAdapter( LockedAppsFragment lockedAppsFragment, byte unused) {
		this(lockedAppsFragment);
	}

	@Override
	public Object getItem( final int position )
	{
		// Returns the boxed position, not the app; the app itself is reached through
		// owner.lockedApps.
		return position;
	}

	@Override
	public int getCount()
	{
		// A null or empty list gives no rows at all, not even the extra entry. Otherwise 3 apps
		// give 4 rows.
		return (owner.lockedApps!=null &&owner.lockedApps.size()>0)?(owner.lockedApps.size()+1):0;
	}
}
