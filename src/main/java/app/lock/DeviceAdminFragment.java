/*
 * Builds the dialog from a non-scrolling AdapterLinearLayout holding four ToggleItemViews and one
 * TitledListItem. Each toggle starts from its stored preference with its own default and reports
 * changes to the shared LockToggleListener. The admin row calls back onSelectionChanged, which
 * either drops the admin at once or starts the system's activation screen, and onResume then reads
 * the real state to set the row's comment.
 */
package app.lock;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;

import com.beathusbandprecious.difference.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Advanced protection: the lock switches for the system settings, the market, installing and
 * uninstalling (ids 0 to 3, LockToggleListener), and the device-admin row that activates
 * PolicyAdminReceiver, so the locker cannot be uninstalled.
 */
public class DeviceAdminFragment extends DialogFragment implements OnSelectionChangedListener {

    static Logger log = new Logger(DeviceAdminFragment.class.getSimpleName());

    /**
     * Shared LockSettings instance, set when the dialog is built.
     */
    LockSettings prefs;
    private LockStateListener toggleListener = new LockToggleListener(this);
    /**
     * Kept so that onResume and onSelectionChanged can update its comment text.
     */
    private TitledListItem adminItem;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        prefs = LockSettings.getInstance(getActivity().getApplicationContext());
        List items = new LinkedList();
        // Defaults when nothing is stored: settings, install and uninstall locked, market not
        // locked.
        items.add(createToggle(0, R.string.protection_settings, LockPrefs.getBoolean(getActivity(), "LockSetting", true)));
        items.add(createToggle(1, R.string.protection_market, LockPrefs.getBoolean(getActivity(), "LockAndroidMarket", false)));
        items.add(createToggle(2, R.string.protection_install, LockPrefs.getBoolean(getActivity(), "LockInstallApp", true)));
        items.add(createToggle(3, R.string.protection_uninstall, LockPrefs.getBoolean(getActivity(), "LockUninstallApp", true)));
        // Id 4 sets this row apart from the toggles, and this fragment receives its selections.
        adminItem = new TitledListItem(getActivity(), 4, getString(R.string.protection_admin));
        adminItem.setThinkItemClickListener(this);
        items.add(adminItem);

        AdapterLinearLayout list = new AdapterLinearLayout(getActivity(), null);
        list.setAdapter(new BaseListAdapter(items));
        return new AlertDialog.Builder(getActivity()).setTitle(R.string.protection_title).setView(list).create();
    }

    private ToggleItemView createToggle(int id, int titleId, boolean checked) {
        ToggleItemView item = new ToggleItemView(getActivity(), id, getString(titleId), checked);
        item.setToggleButtonClickListener(toggleListener);
        return item;
    }

    /**
     * The admin row's comment follows the state, also after the activation screen returns.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Relies on onCreateDialog having already set adminItem.
        adminItem.setComment(getString(isAdminActive() ? R.string.protection_admin_on : R.string.protection_admin_off));
    }

    private boolean isAdminActive() {
        DevicePolicyManager dpm = (DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Active only when the system lists this app's PolicyAdminReceiver as an admin.
        return dpm.isAdminActive(new ComponentName(getActivity(), PolicyAdminReceiver.class));
    }

    /**
     * The admin row: asks the system to activate the policies of device_admin, or gives them up.
     */
    public final void onSelectionChanged(int position, int id) {
        ComponentName admin = new ComponentName(getActivity(), PolicyAdminReceiver.class);
        if (isAdminActive()) {
            log.i("removing device admin");
            ((DevicePolicyManager) getActivity().getSystemService(Context.DEVICE_POLICY_SERVICE)).removeActiveAdmin(admin);
            adminItem.setComment(getString(R.string.protection_admin_off));
        } else {
            log.i("asking for device admin");
            // The system shows its own confirm screen, and when it closes onResume refreshes the
            // comment.
            Intent intent = new Intent(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN);
            intent.putExtra(DevicePolicyManager.EXTRA_DEVICE_ADMIN, admin);
            startActivity(intent);
        }
    }
}
