/*
 * Shows a dialog that lists a given set of apps, each row with an icon and a label, under an OK
 * and a cancel button. newInstance stores the package list in the arguments. onCreateDialog reads
 * it back, inflates the dialog body and calls populateAppList, which turns the entries from
 * PackageTracker.buildAppInfos into one map per row for a SimpleAdapter.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class AppListDialogFragment extends DialogFragment {
  
    public AppListDialogFragment() {}
    
    /**
     * Use this factory rather than the bare constructor: onCreateDialog reads the "apps" argument,
     * and getArguments would be null otherwise.
     */
    public static AppListDialogFragment newInstance(ArrayList data) {
        AppListDialogFragment dialog = new AppListDialogFragment();
            Bundle bundle = new Bundle();
            // Stored under "apps", the same key onCreateDialog reads when it builds the list.
            bundle.putStringArrayList("apps", data);
            dialog.setArguments(bundle);
            return dialog;
        
    }
    
    private void populateAppList(ListView listview, ArrayList data) {
        String[] from = {
                "ItemAppIcon", "ItemAppName"};
        ArrayList list = new ArrayList();
        // The adapter holds a reference to the still-empty list, so rows added by the loop below
        // show up once setAdapter runs at the end.
        SimpleAdapter adapter = new SimpleAdapter(getActivity(), list,
                R.layout.cpvsrutscf, from,new int[]{R.id.udhkoyunrp, R.id.vuxmgwqcxs});
        // The binder is needed because SimpleAdapter cannot bind a Drawable value to an ImageView
        // by itself.
        adapter.setViewBinder(new IconViewBinder(this));
        
        PackageTracker packageTracker = PackageTracker.getInstance(getActivity().getApplicationContext());
        List appItems = packageTracker.buildAppInfos(data);
        Drawable drawable = getResources().getDrawable(R.drawable.wuxsvqhyfo);
        // A null result from buildAppInfos leaves the list empty, so the dialog shows no rows
        // rather than failing.
        if (appItems != null) {
            ListItem appitem;
            for (Iterator iterator = appItems.iterator(); iterator
                    .hasNext();) {
                appitem = (ListItem) iterator.next();
                HashMap map = new HashMap();
                // Apps without an icon get the shared placeholder, so every row has an icon.
                if (!appitem.hasIcon()) {
                    appitem.setIcon(drawable);
                }
                // The icon goes in as it is: app icons are not always a BitmapDrawable.
                map.put("ItemAppIcon", appitem.getIcon());
                map.put("ItemAppName", appitem.getLabel());
                list.add(map);
            }
        }
        listview.setAdapter(adapter);
    }
    
    
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(
                        R.string.clibxcucau);
        View view = LayoutInflater.from(getActivity()).inflate(
                R.layout.osetolvwdl,
                null);
        ((TextView) view.findViewById(R.id.zajsnfxnsg))
                .setText(R.string.bnlxrahjcd);
        ListView listview = (ListView) view
                .findViewById(R.id.chbecxgxwi);
        // The list is filled before the dialog is created, so the rows are ready on first display.
        populateAppList(listview, getArguments().getStringArrayList("apps"));
        AlertDialog dialog = builder
                .setPositiveButton(
                        R.string.dgndfjryov,
                        new DialogOkListener(this))
                .setNegativeButton(
                        R.string.skoodkfflv, null).create();
        // The view is set with zero spacing on all four sides, so the list fills the dialog body
        // edge to edge.
        dialog.setView(view, 0, 0, 0, 0);
        return dialog;
    }
    
}
