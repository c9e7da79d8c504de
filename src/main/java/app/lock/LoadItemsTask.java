/*
 * Builds ListIndexer's app list off the UI thread and shows it afterwards. doInBackground writes
 * straight into the owner's fields: retryCount, appItems, selected and groupMap. onPostExecute
 * runs on the UI thread: it hides a view, calls setupAppList, refreshes the adapter and marks
 * loading finished.
 */
package app.lock;

import android.os.AsyncTask;
import android.view.View;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

final class LoadItemsTask extends
        AsyncTask {

    final ListIndexer owner;

    private LoadItemsTask(ListIndexer owner_) {
        owner = owner_;
    }

    LoadItemsTask(ListIndexer activity, byte unused) {
        this(activity);
    }

    protected final Object doInBackground(Object[] args) {
        // execute must be given int arrays. The first one lists list positions to preselect and
        // may be null or empty.
        int[][] selections = (int[][]) args;

        List lockedPackages = owner.packageTracker.getLockedApps();
        owner.retryCount = ((lockedPackages != null) ? lockedPackages.size() : 0);

        owner.appItems = owner.packageTracker.getAppList();

        // With a null or empty app list, selected and groupMap keep whatever values they had
        // before.
        if (owner.appItems != null && owner.appItems.size() > 0) {
            owner.selected = new boolean[owner.appItems.size()];

            HashMap groupMap = new HashMap();

            for (int i = 0; i < owner.appItems.size(); i++) {
                ListItem appItem = (ListItem) owner.appItems.get(i);

                owner.selected[i] = false;

                if (groupMap.get(appItem.getPackageName()) != null) {
                    ((List) groupMap.get(appItem.getPackageName())).add(i);
                } else {
                    List indexList = new ArrayList();
                    indexList.add(i);

                    groupMap.put(appItem.getPackageName(), indexList);
                }
            }

            owner.groupMap = new HashMap();

            Iterator iterator = groupMap.keySet().iterator();

            while (iterator.hasNext()) {
                String packageName = (String) iterator.next();
                List indexList = (List) groupMap.get(packageName);

                // Only packages with two or more entries are kept. For example, items 0 and 3 from
                // one package give the list [0, 3], while a package with a single item is dropped.
                if (indexList.size() >= 2) {
                    owner.groupMap.put(packageName, indexList);
                }
            }

            int[] selectedApps = selections[0];
            if (selectedApps != null && selectedApps.length > 0) {
                int index = 0;
                int count = selectedApps.length;
                for (; index < count; index++) {
                    int position = selectedApps[index];

                    owner.selected[position] = true;

                    // Each preselected position adds one to a count that began as the number of
                    // locked apps, so a position repeated in the array adds twice.
                    owner.retryCount = owner.retryCount + 1;
                }
            }
        }

        return null;
    }

    protected final void onPostExecute(Object unused) {
        owner.findViewById(R.id.wkapxchfnj).setVisibility(View.GONE);

        ListIndexer.setupAppList(owner);
        owner.adapter.notifyDataSetChanged();
        ListIndexer.setLoadFinished(owner);

        System.gc();
    }
}
