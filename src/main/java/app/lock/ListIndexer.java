package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.beathusbandprecious.difference.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity that shows a selectable list of apps and keeps the selection
 * across recreation.
 */
public class ListIndexer extends BaseLocaleActivity {
    ItemAdapter adapter;
    ImageLoader imageLoader;
    PackageTracker packageTracker;
    LockSettings settings;

    HashMap groupMap;
    List appItems;
    boolean[] selected;
    TextView overlayView;
    Dialog dialog;

    boolean loadFinished = false;
    int retryCount = 0;

    @Override
    protected void onPause() {super.onPause();}

    /**
     * Copies the selection state of the item at the given position to the other
     * items of its group and shows a dialog listing that group.
     */
    static void syncGroupSelection(ListIndexer activity, int position) {
        // The group's members are positions into appItems and selected, found by the group key of
        // the clicked item; groups of fewer than two do nothing.
        List group = (List) activity.groupMap.get(((ListItem) activity.appItems.get(position)).getPackageName());
        if (group != null && group.size() >= 2) {
            for (int index = 0; index < group.size(); index++) {
                // Every other member copies the clicked item's state, so the group always ends up
                // all selected or all cleared.
                if (((Integer) group.get(index)).intValue() != position) {
                    activity.selected[((Integer) group.get(index)).intValue()] = activity.selected[position];
                }
            }
            // Redraws the list so the copied states become visible.
            activity.adapter.notifyDataSetChanged();
            boolean isSelected = activity.selected[position];
            if (group != null && group.size() >= 2) {
                String[] from = {"ItemAppIcon", "ItemAppName"};
                View view = LayoutInflater.from(activity).inflate(R.layout.osetolvwdl, null);
                ListView groupListView = (ListView) view.findViewById(R.id.chbecxgxwi);
                ArrayList<HashMap<String, Object>> rows = new ArrayList<>();
                // The keys in from must match the keys put into each row below. The icon value is
                // a Drawable, which SimpleAdapter's default binding does not handle, so a custom
                // binder is set.
                SimpleAdapter groupAdapter = new SimpleAdapter(activity, rows, R.layout.cpvsrutscf, from,
                        new int[]{R.id.udhkoyunrp, R.id.vuxmgwqcxs});
                groupAdapter.setViewBinder(new IconViewBinder(activity));

                // apps without an icon of their own get the default one
                Drawable defaultIcon = activity.getResources().getDrawable(R.drawable.wuxsvqhyfo);
                for (int index = 0; index < group.size(); index++) {
                    ListItem entry = (ListItem) activity.appItems.get((Integer) group.get(index));
                    HashMap<String, Object> row = new HashMap<>();
                    // The default icon is stored on the entry itself, so later uses of that entry
                    // see it too.
                    if (!entry.hasIcon()) {
                        entry.setIcon(defaultIcon);
                    }
                    row.put("ItemAppIcon", entry.getIcon());
                    row.put("ItemAppName", entry.getLabel());
                    rows.add(row);
                }
                // rows is the adapter's backing list and is already filled here, so no change
                // notification is needed.
                groupListView.setAdapter(groupAdapter);
                ((TextView) view.findViewById(R.id.zajsnfxnsg)).setText(isSelected ? R.string.guvzxyycoq : R.string.gnhccjupwj);

                AlertDialog groupDialog = new AlertDialog.Builder(activity).setTitle(R.string.ebypwdgzxz)
                        .setPositiveButton(R.string.dgndfjryov, null).create();
                groupDialog.setView(view, 0, 0, 0, 0);
                // Kept in the field so onDestroy can dismiss it.
                activity.dialog = groupDialog;
                activity.dialog.show();
            }
        }
    }

    /**
     * Attaches the item adapter and the click and scroll listeners to the app list.
     */
    static void setupAppList(ListIndexer activity) {
        ListView listView = (ListView) activity.findViewById(R.id.gzozxbwrqy);
        activity.adapter = new ItemAdapter(activity);
        listView.setAdapter(activity.adapter);
        // Rows are redrawn while scrolling instead of being drawn from a cached bitmap.
        listView.setScrollingCacheEnabled(false);
        listView.setOnItemClickListener(new CheckItemClickListener(activity));
        listView.setOnScrollListener(new AppScrollListener(activity));
    }

    /**
     * Only ever sets the flag to true; nothing here resets it.
     */
    static void setLoadFinished(ListIndexer activity) {
        activity.loadFinished = true;
    }

    /**
     * Sets up the buttons, the helpers and the overlay view, then starts loading
     * the app list in the background.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // hide the title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.pfkhaehjbp);

        Button cancelButtonView = (Button) findViewById(R.id.fngzqiqktt);
        cancelButtonView.setBackgroundResource(R.drawable.rvnwgsajka);
        cancelButtonView.setText(R.string.qhlihmxycy);
        cancelButtonView.setOnClickListener(new FinishOnClickListener(this));

        Button confirmButtonView = (Button) findViewById(R.id.dxxxvpgiki);
        confirmButtonView.setBackgroundResource(R.drawable.keufakfupx);
        confirmButtonView.setText(R.string.gyljvhvjai);
        confirmButtonView.setOnClickListener(new ConfirmClickListener(this));

        TextView headerView = (TextView) findViewById(R.id.nccwsenwzg);
        headerView.setText(R.string.rwojpwpcsp);

        // The application context is passed because these instances can outlive this activity.
        settings = LockSettings.getInstance(getApplicationContext());
        packageTracker = PackageTracker.getInstance(getApplicationContext());

        imageLoader = new ImageLoader(this);

        // initialize the overlay text view, hidden at first
        overlayView = (TextView) View.inflate(this, R.layout.zfzfpqbgzm, null);
        overlayView.setVisibility(View.INVISIBLE);

        // add layout params and attach the overlay text view to window manager
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);

        // Added on every create and removed in onDestroy; if the removal is skipped, the window
        // leaks.
        getWindowManager().addView(overlayView, params);

        // determine and pass on a previously saved instance state
        int[] selectedApps = null;
        if (savedInstanceState != null) {
            // Null when there is no saved state or the key is absent.
            selectedApps = savedInstanceState.getIntArray("appSelection");
        }

        imageLoader.clearCache();
        // Wraps the one array for the varargs call; that element may be null.
        new LoadItemsTask(this, (byte) 0).execute(new int[][] {selectedApps});
    }

    /**
     * When activity is destroyed, the activity helper is released, the overlay
     * view detached and an open dialog dismissed.
     */
    @Override
    public void onDestroy() {
        // Releases the helper, removes the overlay window, then dismisses any open dialog, all
        // before super.onDestroy().
        imageLoader.release();
        getWindowManager().removeView(overlayView);

        if (dialog != null) {
            dialog.dismiss();
        }

        System.gc();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        imageLoader.resume();
    }

    /**
     * Saves the positions of the selected apps prior to activity destruction or rotation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        if (selected != null) {
            // Two passes: count first so the array is exactly sized. Example: {true, false, true}
            // gives count 2 and then [0, 2].
            int appCount = 0;
            for (int index = 0; index < selected.length; index++) {
                if (selected[index]) {
                    appCount++;
                }
            }

            int appIndex = 0;
            int[] selectedApps = new int[appCount];
            for (int index = 0; index < selected.length; index++) {
                if (selected[index]) {
                    selectedApps[appIndex] = index;
                    appIndex++;
                }
            }

            // The key must match the one read in onCreate.
            outState.putIntArray("appSelection", selectedApps);
        }
    }

    @Override
    public void onUserLeaveHint() {
        // Leaving by user action, such as Home, ends the activity instead of keeping it in the
        // background.
        finish();
    }
}
