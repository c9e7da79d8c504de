/*
 * Builds the main settings screen: a title, a menu of titled items bound to an
 * AdapterLinearLayout, a hidden enable-lock button and a recommend button that gets a
 * RateClickListener. Every menu item reports selections to one shared MainMenuListener, which
 * tells items apart by the numeric id each was given in buildMenuItems.
 */
package app.lock;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

public class SettingsFragment extends BaseLockFragment
{
    /**
     * One instance is shared by all menu items, so it must tell them apart by the id each item
     * carries.
     */
    private OnSelectionChangedListener menuListener = new MainMenuListener( this );

    /**
     * Static factory for the icon provider; it always returns a new DefaultThemeResources.
     */
    public static IconProvider createIconProvider()
    {
        return new DefaultThemeResources();
    }

    @Override
    protected final int getLayoutId()
    {
        return R.layout.vqwirbfwti;
    }

    /**
     * Hides both side buttons, so the header shows only the title text.
     */
    @Override
    protected final void setupViews( ImageButton leftButton, TextView titleView, ImageButton rightButton )
    {
        leftButton.setVisibility( View.GONE );
        titleView.setText( R.string.sefreqcvgx );
        rightButton.setVisibility( View.GONE );
    }

    @Override
    public final void onActivityCreated( Bundle bundle )
    {
        super.onActivityCreated(bundle);
        // getView() is used throughout, which relies on the fragment's view already existing by
        // the time onActivityCreated runs.
        List menuItems = buildMenuItems();
        ( (AdapterLinearLayout) getView().findViewById( R.id.ksbolhfpqp ) ).setAdapter( new BaseListAdapter( menuItems ) );
        Button enableLockButton = (Button) getView().findViewById( R.id.bdjokwhivh );
        View.OnClickListener clickListener;
        LocaleUtils.isChinaLocale();
        // The enable-lock button is always hidden, so its click listener is never set
        boolean hideEnableLockButton = true;
        enableLockButton.setVisibility( View.GONE );
        if (hideEnableLockButton)
        {
        	enableLockButton.setVisibility( View.GONE );
        }
        else
        {
        	clickListener = new OpenSettingsClickListener( this );
        	enableLockButton.setOnClickListener(clickListener);
        }
        // Unlike the enable-lock button, the recommend button always stays visible and gets its
        // listener.
        Button recommendButton = (Button) getView().findViewById( R.id.mizmoiqxjq );
        clickListener = new RateClickListener( this );
        recommendButton.setOnClickListener(clickListener);
    }

    private List buildMenuItems()
    {
        List builtMenuItems = new LinkedList();
        // Items 0, 3 and 4 are created but not added to the shown list
        TitledListItem lockScreenItem = new TitledListItem( getActivity(), 0, getString( R.string.psjiylxaar ) );
        lockScreenItem.setThinkItemClickListener(menuListener );

        // The second constructor argument is the item's id. The shown order follows add order:
        // appLockItem (id 1), then messageLockItem (id 2).
        TitledListItem appLockItem = new TitledListItem( getActivity(), 1, getString( R.string.egjwhprelj ) );
        appLockItem.setThinkItemClickListener(menuListener);
        builtMenuItems.add(appLockItem);

        TitledListItem messageLockItem = new TitledListItem( getActivity(), 2, getString( R.string.intpbchtbg ) );
        messageLockItem.setThinkItemClickListener( menuListener );
        builtMenuItems.add( messageLockItem);

        TitledListItem fingerprintItem = new TitledListItem( getActivity(), 3, getString( R.string.zyjczgeuft ) );
        fingerprintItem.setThinkItemClickListener( menuListener);

        TitledListItem aboutItem = new TitledListItem( getActivity(), 4, getString( R.string.xvgbnavvhd ) );
        aboutItem.setThinkItemClickListener(menuListener );
        // The list holds only the items added above, in insertion order.
        return builtMenuItems;
    }
}
