/*
 * Hosts the three main tabs and runs start-up work. Every create loads the lock settings and
 * package tracker singletons and starts a background app-list refresh; only a fresh start, with no
 * saved state, shows the retrieve-password, promotion and external-storage dialogs as needed.
 * Leaving needs two back presses: the first shows a toast, the second shows an ad and finishes.
 * The current tab index is kept for callers and written into the saved state.
 */
package app.lock;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.beathusbandprecious.difference.R;
import com.red.ad.Ad;

public class MainTabActivity extends TabbedActivity {
	/**
	 * Set by the first back press and cleared on resume and on tab change, so the second press
	 * must come without leaving or switching tabs in between.
	 */
	private boolean backPressed;
	private int tabIndex;
	LockSettings settings;
	private PackageTracker packageTracker;

	public MainTabActivity() {
		backPressed = false;
	}

	protected void onPause() {
		super.onPause();
	}

	// Shows the retrieve-password hint and the one-time promotion dialog.
	static void showStartupDialogs(MainTabActivity activity) {
		if (activity.settings.hasCredentialForLockType() && !activity.settings.hasSavedCredentials()) {
			ForceSetDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "setPwdRetrieveDialog");
		}
		// The flag is written right after the dialog is shown, so the promotion appears at most
		// once while the preference is kept.
		if (!LockPrefs.getBoolean(activity, "HasShownGVPromotion", false)) {
			PromotionDialogFragment.newInstance().show(activity.getSupportFragmentManager(), "promotionDialog");
			LockPrefs.putBoolean(activity, "HasShownGVPromotion", true);
		}
	}

	private static boolean hasLauncherShortcut(Context context) {
		String appName = null;
		try {
			PackageManager pm = context.getPackageManager();
			appName = (pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA))).toString();
		} catch (Exception e) {
		}

		String CONTENT_URI = null;
		if (Build.VERSION.SDK_INT < 8) {
			CONTENT_URI = "content://com.android.launcher.settings/favorites?notify=true";
		} else {
			CONTENT_URI = "content://com.android.launcher2.settings/favorites?notify=true";
		}
		Uri contentUri = Uri.parse(CONTENT_URI);
		Cursor c = context.getContentResolver().query(contentUri, null, "title=?", new String[] { appName }, null);
		boolean found = c != null && c.getCount() > 0;
		if (c != null) {
			c.close();
		}
		return found;
	}

	// Opens the system details screen of this app.
	static void openAppDetails(MainTabActivity activity) {
		int sdkInt = Build.VERSION.SDK_INT;
		Intent intent = new Intent();
		// From Gingerbread the public application-details settings action with a package URI is
		// used; older releases need the settings app's details activity class and an extra
		// carrying the package name.
		if (sdkInt >= Build.VERSION_CODES.GINGERBREAD) {
			activity.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
					Uri.parse("package:" + activity.getPackageName())));
		} else {
			// Froyo reads the package under the short key, earlier releases under the longer one.
			String extraName = sdkInt == Build.VERSION_CODES.FROYO ? "pkg" : "com.android.settings.ApplicationPkgName";
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
			intent.putExtra(extraName, activity.getPackageName());
			activity.startActivity(intent);
		}
	}

	public final void setTabIndex(int i) {
		tabIndex = i;
	}

	protected final void setUpTabs() {
		addTab("Protect", LockedAppsFragment.createIconProvider(), LockedAppsFragment.class);
		addTab("Setting", LockSettingsFragment.createIconProvider(), LockSettingsFragment.class);
		addTab("More", SettingsFragment.createIconProvider(), SettingsFragment.class);
	}

	protected final void onTabChanged() {
		backPressed = false;
	}

	public final void openPromotionInMarket() {
		// A missing market handler and any other failure both show the same dialog tag, each with
		// its own message.
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.promoapp"));
			startActivity(intent);
		} catch (ActivityNotFoundException activitynotfoundexception) {
			MarketErrorDialogFragment.newInstance(getString(R.string.umjveclhxd)).show(getSupportFragmentManager(), "marketExceptionDialog");
		} catch (Exception exception) {
			MarketErrorDialogFragment.newInstance(getString(R.string.alaghbzbxp)).show(getSupportFragmentManager(), "marketExceptionDialog");
		}
	}

	public final Fragment getSwitcherFragment() {
		return (Fragment) getSupportFragmentManager().findFragmentByTag("android:switcher:2131492892:0");
	}

	public final int getTabIndex() {
		return tabIndex;
	}

	public void onBackPressed() {
		if (!backPressed) {
			backPressed = true;
			Toast.makeText(this, R.string.qhgyrzgngo, Toast.LENGTH_SHORT).show();
		} else {
			Ad.show(this, 5);
			finish();
		}
	}

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ofboeqyvzd);

		settings = LockSettings.getInstance(this.getApplicationContext());
		packageTracker = PackageTracker.getInstance(this.getApplicationContext());
		// A new refresh thread starts on each create, recreations included.
		new Thread(new AppListRefreshTask(this)).start();
		// The start-up dialogs come once per start, not again when the screen is recreated.
		if (bundle == null) {
			showStartupDialogs(this);
			// The warning needs both installation on external storage and the preference still
			// allowing it, which defaults to true.
			if ((getApplicationInfo().flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0
					&& LockPrefs.getBoolean(this, "ShowInstallOnSDCardWarning", true)) {
				InstallWarningDialogFragment.newInstance().show(getSupportFragmentManager(), "installOnSDCardDialog");
			}
		}
	}

	public void onDestroy() {
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ofboeqyvzd);
		System.gc();
		super.onDestroy();
	}

	public void onResume() {
		super.onResume();
		// Clearing the flag here means leaving and coming back restarts the two-press exit.
		backPressed = false;
	}

	protected void onSaveInstanceState(Bundle bundle) {
		bundle.putInt("bundleLockListCurrentTab", tabIndex);
		super.onSaveInstanceState(bundle);
	}
}
