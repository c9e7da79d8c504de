/*
 * Builds a dialog that lists app names, one per row, under a title formatted from a string
 * resource. The names are wrapped into single-key maps for a SimpleAdapter, whose TextViewBinder
 * fills each row's text view. The list is placed in the dialog with no spacing around it.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class DialogFactory {
    public static Dialog createAppListDialog(Context context, String[] appNames, String title) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.ttrgmbfajs, null);
        ListView listView = (ListView) contentView.findViewById(R.id.zoygvpathj);

        // Each row map holds one entry under "ItemMessage", which the adapter copies into the view
        // nnvsjcocng of the row layout.
        String[] fromKeys = {"ItemMessage"};
        int[] toIds = {R.id.nnvsjcocng};

        ArrayList<HashMap<String, Object>> items = new ArrayList<>();
        // An empty appNames array gives a dialog with an empty list.
        for (int i = 0; i < appNames.length; i++) {
            HashMap<String, Object> item = new HashMap<>();
            item.put("ItemMessage", appNames[i]);
            items.add(item);
        }

        SimpleAdapter adapter = new SimpleAdapter(context, items, R.layout.wjqxqbjaln, fromKeys, toIds);
        adapter.setViewBinder(new TextViewBinder());
        listView.setAdapter(adapter);

        // The positive button has no listener, so pressing it only closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.zzsefrevmm, title))
                .setPositiveButton(R.string.dgndfjryov, null)
                .create();

        // Zero spacing on all four sides lets the inflated layout fill the dialog's content area.
        dialog.setView(contentView, 0, 0, 0, 0);
        return dialog;
    }
}
