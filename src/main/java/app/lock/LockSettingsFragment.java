/*
 * Builds the settings screen in onActivityCreated: a top list whose rows share toggleListener,
 * apart from one menu row, then the general list shaped by the lock type and the screen-lock list.
 * toggleLock and onActivityResult form one chain to turn the lock on. A lock is set first (code
 * 27), then a recovery method (code 29), and only then is toggleLockPattern called. onResume
 * re-reads the flag so the top switch shows the outcome. Row ids only have to be unique within
 * their own list.
 */
package app.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.LinkedList;
import java.util.List;

/**
 * Settings screen made of three item lists: a top list kept in adapter, a general list and a
 * screen-lock list. The lower two are rebuilt from scratch whenever their data changes.
 */
public class LockSettingsFragment extends BaseLockFragment {

    /**
     * Set in onActivityCreated from the application context, so everything below needs that to
     * have run first.
     */
    LockSettings settings;
    BaseListAdapter adapter;

    /**
     * Each listener holds this fragment, so all six are created per instance rather than shared
     * statically.
     */
    private OnSelectionChangedListener thinkItemListener = new MenuItemClickListener(this);
    private LockStateListener toggleListener = new PrimaryToggleListener(this);
    /**
     * This pair serves the general list, and the screenLock pair serves the third list.
     */
    private OnSelectionChangedListener itemClickListener = new OptionItemListener(this);
    private LockStateListener toggleClickListener = new SettingToggleListener(this);
    private OnSelectionChangedListener screenLockItemListener = new SettingsItemActionListener(this);
    private LockStateListener screenLockToggleListener = new ScreenOffLockListener(this);

    /**
     * Provides Icon Provider.
     */
    public static IconProvider createIconProvider() {
        return new SettingsIconProvider();
    }

    /**
     * Turns the lock on or off. When the lock or the recovery method is not set yet,
     * starts the screen that sets it instead and returns false.
     */
    static boolean toggleLock(LockSettingsFragment fragment) {
        // Turning the lock on needs a lock password first and saved credentials second. Turning it
        // off has no precondition.
        if (!fragment.settings.isLockPatternEnabled()) {
            // Only the current type's stored value is checked, so a type with no credential set
            // yet lands here.
            if (!fragment.settings.hasCredentialForLockType()) {
                Toast.makeText(fragment.getActivity(), com.beathusbandprecious.difference.R.string.ggiovtcoon,
                        Toast.LENGTH_SHORT).show();
                // Case 27 of onActivityResult carries on from here and still asks for a
                // recovery method when no credentials are saved.
                fragment.startActivityForResult(new Intent(fragment.getActivity(), PatternSetupActivity.class), 27);
                // False means the lock state has not changed yet.
                return false;
            }
            // Reached once a credential exists but no recovery method is saved; code 29 finishes
            // the toggle.
            if (!fragment.settings.hasSavedCredentials()) {
                Intent intent = new Intent(fragment.getActivity(), RecoveryMethodActivity.class);
                // These are the same extras as in case 27 of the result handler, so keep both
                // places in step.
                intent.putExtra("IntentKeyForceSet", true);
                intent.putExtra("IntentKeyDescription",
                        fragment.getString(com.beathusbandprecious.difference.R.string.dyfnzmrnzo));
                fragment.startActivityForResult(intent, 29);
                return false;
            }
            // Reached only when both checks pass, so this toggle turns the lock on.
            fragment.settings.toggleLockPattern();
        } else {
            // Turning the lock off needs no check and stops the lock service and resets the
            // widget.
            fragment.settings.toggleLockPattern();
        }
        return true;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The application context matters because LockSettings keeps the first context it gets for
        // the whole process.
        settings = LockSettings.getInstance(getActivity().getApplicationContext());

        // Rows are built with the activity context, while settings holds the application context.
        Context context = getActivity();
        List<BaseItemView> itemViews = new LinkedList<BaseItemView>();
        // Id 0 is looked up again in onResume() and in case 27, so it must stay unique in this list.
        ToggleItemView toggleItem = new ToggleItemView(context, 0,
                getString(com.beathusbandprecious.difference.R.string.eizvshqybl), settings.isLockPatternEnabled());
        toggleItem.setToggleButtonClickListener(toggleListener);
        itemViews.add(toggleItem);

        ToggleItemView delayLockToggle = new ToggleItemView(context, 1,
                getString(com.beathusbandprecious.difference.R.string.tpgmwanvpa), LockPrefs.getBoolean(settings.context,
                      "DelayLockEnabled", false));
        delayLockToggle.setToggleButtonClickListener(toggleListener);
        itemViews.add(delayLockToggle);

        // This is the only row here that opens something on a click, so it takes thinkItemListener
        // rather than toggleListener.
        TitledListItem listItem = new TitledListItem(context, 2,
                getString(com.beathusbandprecious.difference.R.string.wflkzjmyeb));
        listItem.setThinkItemClickListener(thinkItemListener);
        itemViews.add(listItem);

        // Notifications default to on, so a fresh install shows the transparency row.
        ToggleItemView notificationToggle = new ToggleItemView(context, 3,
              getString(com.beathusbandprecious.difference.R.string.igqwggnlbf), settings.isNotificationEnabled());
        notificationToggle.setToggleButtonClickListener(toggleListener);
        itemViews.add(notificationToggle);

        // Transparency defaults to off and only matters while notifications are on, hence the
        // hiding below.
        ToggleItemView transparentToggle = new ToggleItemView(context, 4,
                getString(com.beathusbandprecious.difference.R.string.mhrxxawttt), LockPrefs.getBoolean(settings.context,
                                                             "NotificationTransparent", false));
        transparentToggle.setToggleButtonClickListener(toggleListener);
        itemViews.add(transparentToggle);
        // Visibility is decided only when the list is built, so later notification changes do not
        // show or hide this row.
        if (!settings.isNotificationEnabled()) {
            transparentToggle.setVisibility(View.GONE);
        }

        // getView is non-null here because onActivityCreated runs after the fragment's view is
        // made.
        AdapterLinearLayout adapterLayout = (AdapterLinearLayout) getView()
              .findViewById(com.beathusbandprecious.difference.R.id.lvejeaupbw);
        // Kept in a field so item 0 can be found later; the other two lists keep no adapter
        // reference.
        adapter = new BaseListAdapter(itemViews);
        adapterLayout.setAdapter(adapter);

        populateGeneralList();
        populateScreenLockList();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 27 is set lock, 29 is recovery method and 30 is change lock, started from
        // SettingsItemActionListener. Code 28 rebuilds both lower lists. Any result other than OK
        // leaves the lock state as it was.
        switch(requestCode) {
            case 28:
                if (Activity.RESULT_OK == resultCode) {
                    populateGeneralList();
                    populateScreenLockList();
                }
                break;
            case 27:
                if (Activity.RESULT_OK == resultCode) {
                    // With credentials already saved the lock can go on now. Otherwise the
                    // recovery step runs first, and its own result, code 29, does the toggling.
                    if (settings.hasSavedCredentials()) {
                        // Row 0 is switched on by hand because this path does not go back through
                        // toggleLock.
                        BaseItemView item = adapter.findItemById(0);
                        if (item instanceof ToggleItemView) {
                            ((ToggleItemView) item).setToggleButtonEnabled(true);
                        }
                        // toggleLock starts code 27 only while the lock is off, so this toggle
                        // turns it on.
                        settings.toggleLockPattern();
                    } else {
                        Intent intent = new Intent(getActivity(), RecoveryMethodActivity.class);
                        intent.putExtra("IntentKeyForceSet", true);
                        intent.putExtra("IntentKeyDescription",
                                getString(com.beathusbandprecious.difference.R.string.dyfnzmrnzo));
                        startActivityForResult(intent, 29);
                    }
                }
                break;
            case 29:
                if (Activity.RESULT_OK == resultCode) {
                    // Code 29 is started only on the way to turning the lock on, so this toggle
                    // switches it on.
                    settings.toggleLockPattern();
                }
                break;
            case 30:
                // Code 30 rebuilds only the screen-lock list and leaves the general list as it
                // was.
                if (Activity.RESULT_OK == resultCode) {
                    populateScreenLockList();
                }
                break;
        }
    }

    /**
     * The platform calls onActivityResult before onResume, so the switch shows any toggle made
     * there.
     */
    @Override
    public final void onResume() {
        super.onResume();
        // Case 29 toggles the lock without touching item 0. Re-reading the state here keeps the
        // switch in line with it.
        BaseItemView item = adapter.findItemById(0);
        if (item instanceof ToggleItemView) {
            ((ToggleItemView) item).setToggleButtonEnabled(settings.isLockPatternEnabled());
        }
    }

    @Override
    protected final int getLayoutId() {
        return com.beathusbandprecious.difference.R.layout.esfzygvtfu;
    }

    @Override
    protected final void setupViews(ImageButton leftButton, TextView leftTextView,
            ImageButton rightButton) {
        // The left button is hidden, leaving only the title and the right button.
        leftButton.setVisibility(View.GONE);
        leftTextView.setText(com.beathusbandprecious.difference.R.string.vcyqkfzmyi);
        rightButton.setImageResource(com.beathusbandprecious.difference.R.drawable.mkjfqpqrtx);
    }

    @Override
    protected final void refresh() {
        // Opens the help screen; no list is reloaded.
        startActivity(new Intent(getActivity(), HelpActivity.class));
    }

    /**
     * Runs at creation and for result 28, so every row is rebuilt from the current settings.
     */
    private void populateGeneralList() {
        Context context = getActivity();
        List<BaseItemView> itemViews = new LinkedList<BaseItemView>();
        // Types 0, 1 and 2 each add their own rows. Any other value gets only the shared rows and
        // no comment on the first item.
        int lockType = settings.getLockType();

        TitledListItem lockPatternItem = new TitledListItem(context, 0,
              getString(com.beathusbandprecious.difference.R.string.jdbgemowcu));
        lockPatternItem.setThinkItemClickListener(itemClickListener);

        itemViews.add(lockPatternItem);
        // The first row's comment names the current lock type and is set separately for each type.
        if (lockType == 0) {
            lockPatternItem.setComment(getString(com.beathusbandprecious.difference.R.string.cjbmbtisvv));
            // Type 0 adds rows 1 and 10, type 1 adds row 2 and type 2 adds row 3, so each of these
            // ids means only one row.
            TitledListItem resetItem = new TitledListItem(context, 1, 
                  getString(com.beathusbandprecious.difference.R.string.osrieloasj));
            resetItem.setThinkItemClickListener(itemClickListener);
            itemViews.add(resetItem);
            
            // Id 10 stays clear of ids 0 to 5, which the other rows sharing these listeners use.
            ToggleItemView visibilityItem = new ToggleItemView(context, 10, 
                  getString(com.beathusbandprecious.difference.R.string.mhkuidfgpo), settings.isPatternVisible());
            visibilityItem.setToggleButtonClickListener(toggleClickListener);
            itemViews.add(visibilityItem);
        } else if (1 == lockType) {
            lockPatternItem.setComment(getString(com.beathusbandprecious.difference.R.string.rugyqebuba));
            TitledListItem passwordItem = new TitledListItem(context, 2,
                    getString(com.beathusbandprecious.difference.R.string.nyntryhwtl));
            passwordItem.setThinkItemClickListener(itemClickListener);
            itemViews.add(passwordItem);
        } else if (2 == lockType) {
            lockPatternItem.setComment(getString(com.beathusbandprecious.difference.R.string.teiptuyunn));
            TitledListItem digitItem = new TitledListItem(context, 3,
                    getString(com.beathusbandprecious.difference.R.string.teosabhthi));
            digitItem.setThinkItemClickListener(itemClickListener);
            itemViews.add(digitItem);
        }

        // The vibration and emergency rows come after the type rows and keep ids 4 and 5 whatever
        // the type.
        ToggleItemView vibrationItem = new ToggleItemView(context, 4, 
              getString(com.beathusbandprecious.difference.R.string.nrtyotxxuo), LockPrefs.getBoolean(settings.context,
              "VibrationFeedbackEnabled", false));
        vibrationItem.setToggleButtonClickListener(toggleClickListener);
        itemViews.add(vibrationItem);
        
        TitledListItem emergencyItem = new TitledListItem(context, 5, 
              getString(com.beathusbandprecious.difference.R.string.aurboaxaza));
        emergencyItem.setThinkItemClickListener(itemClickListener);
        itemViews.add(emergencyItem);

        AdapterLinearLayout adapterLayout =
              (AdapterLinearLayout) getView().findViewById(com.beathusbandprecious.difference.R.id.rohsiduplm);
        // A new adapter replaces the old one, so calling this again rebuilds the whole list.
        adapterLayout.setAdapter(new BaseListAdapter(itemViews));
    }

    /**
     * Runs at creation and for results 28 and 30, so a new lock type shows once those screens
     * return OK.
     */
    private void populateScreenLockList() {
        Context context = getActivity();
        List<BaseItemView> lockItems = new LinkedList<BaseItemView>();

        TitledListItem wallpaperItem = new TitledListItem(context, 0, 
              getString(com.beathusbandprecious.difference.R.string.mvxflmbgeu));
        wallpaperItem.setThinkItemClickListener(screenLockItemListener);
        lockItems.add(wallpaperItem);

        if (settings.getLockType() == 0) {
            // Built but not added to the list.
            TitledListItem styleItem = new TitledListItem(context, 1,
                    getString(com.beathusbandprecious.difference.R.string.imepavujft));
            // Read through the activity context, which LockPrefs turns into the application
            // context, so this is the same value LockSettings sees.
            int patternIndex = LockPrefs.getLockPatternStyleIndex(context);
            String patternName = null;
            // Indexes other than 0 and 1 leave the name null, and the row gets no comment.
            switch (patternIndex) {
                case 0:
                    patternName = context.getString(com.beathusbandprecious.difference.R.string.rzsgkzdlfc);
                    break;
                case 1:
                    patternName = context.getString(com.beathusbandprecious.difference.R.string.dowgrvitcf);
                    break;
            }
            if (!TextUtils.isEmpty(patternName)) {
                styleItem.setComment(getResources().getString(com.beathusbandprecious.difference.R.string.ryhokakpnn,
                        patternName));
            }
            styleItem.setThinkItemClickListener(screenLockItemListener);
        }

        // Unlike the other flags read here, this one defaults to true when never set.
        ToggleItemView screenLockItem = new ToggleItemView(context, 2,
              getString(com.beathusbandprecious.difference.R.string.yfnwyioykv), LockPrefs.getBoolean(settings.context,
              "ScreenOffLock", true));
        screenLockItem.setToggleButtonClickListener(screenLockToggleListener);
        lockItems.add(screenLockItem);

        // Id 3 follows the unadded row's id 1, so the ids in this list are 0, 2 and 3.
        TitledListItem languageItem = new TitledListItem(context, 3,
                getString(com.beathusbandprecious.difference.R.string.stftllrmbh));
        languageItem.setThinkItemClickListener(screenLockItemListener);
        lockItems.add(languageItem);

        AdapterLinearLayout adapterLayout =
              (AdapterLinearLayout) getView().findViewById(com.beathusbandprecious.difference.R.id.rpngtyuxqg);
        // The new adapter drops the old rows, so repeat calls do not stack them.
        adapterLayout.setAdapter(new BaseListAdapter(lockItems));
    }
}
