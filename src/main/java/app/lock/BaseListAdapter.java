/*
 * Serves item views that are already built, from a list of BaseItemView objects, instead of
 * inflating them. getView refreshes an item and sets its divider. notifyDataChanged asks the
 * attached AdapterLinearLayout, if one is set, to refresh.
 */
package app.lock;

import android.view.View;
import android.view.ViewGroup;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class BaseListAdapter {
  
    AdapterLinearLayout dataObserver = null;
  
    private boolean dividersEnabled = true;
  
    protected List items;
  
  
    public BaseListAdapter() {
        items = new LinkedList();
    }
  
    public BaseListAdapter(List list) {
        items = list;
    }
  
    public final int getCount() {
        return items.size();
    }
  
    public BaseItemView getView(int i, View view, ViewGroup viewgroup) {
        BaseItemView baseitemview = (BaseItemView) items.get(i);
        baseitemview.update();
        // Every item except the last gets a divider. With 3 items, rows 0 and 1 show one and row 2
        // does not. With dividersEnabled false, no row shows one.
        if (i < items.size() - 1 && dividersEnabled) {
            baseitemview.setDividerVisible(true);
        } else {
            baseitemview.setDividerVisible(false);
        }
        return baseitemview;
    }
  
    /**
     * The scan is linear and returns the first item with a matching view id, or null when none
     * matches.
     */
    public final BaseItemView findItemById(int i) {
        if (items != null) {
            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                BaseItemView item = (BaseItemView) iterator.next();
                if (item.getId() == i) {
                    return item;
                }
            }
        }
        return null;
    }
  
    /**
     * Without an observer this call does nothing, so changes made before attachment only appear on
     * the next refresh.
     */
    public final void notifyDataChanged() {
        if (dataObserver != null) {
            dataObserver.refresh();
        }
    }
  
}
