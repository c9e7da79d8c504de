/*
 * Reads and rewrites the lock lists kept in LockPrefs and resolves their entries through
 * PackageManager. Locked apps are stored as comma-separated "package|class" keys built by joinKey.
 * Packages that were removed while locked are recorded separately under "UninstalledProtectedApps"
 * until pruneUninstalledApps drops their locked entries and clears that record. getAppList builds
 * a sorted list of launcher activities that are not yet locked and keeps it in a soft-reference
 * cache, which clearCache and invalidateCache reset. getInstance hands out one shared instance,
 * which keeps the Context it was first given.
 */
package app.lock;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class PackageTracker
{
    private static final Logger LOG = new Logger(PackageTracker.class.getSimpleName());

    /**
     * Created on the first getInstance call and never replaced afterwards.
     */
    private static PackageTracker instance = null;
    Context context;
    private String packageName;
    /**
     * Holds the List built by getAppList. The garbage collector may clear it when memory runs low,
     * and the next getAppList then rebuilds it. It is read and written only inside synchronized
     * methods.
     */
    private SoftReference cachedApps;

    private PackageTracker( Context context )
    {
        this.context = context;
        packageName = this.context.getPackageName();
    }

    /**
     * Looks up the activity packageName/componentClassName and returns its icon. defaultIcon is
     * returned when either name is null, when the activity is not found, or when it has no
     * loadable icon.
     */
    public static Drawable getIconOrDefault( Context context, String packageName, String componentClassName, Drawable defaultIcon )
    {
        Drawable icon = defaultIcon;
        boolean hasInput = packageName != null && componentClassName != null;
        if( !hasInput )
        {
            return icon;
        }
        PackageManager packageManager = context.getPackageManager();
        try
        {
            ComponentName componentName = new ComponentName( packageName, componentClassName);
            ActivityInfo activityInfo = packageManager.getActivityInfo( componentName, PackageManager.GET_META_DATA);

            if( activityInfo != null )
            {
                Drawable iconDrawable = activityInfo.loadIcon( packageManager );
                if( iconDrawable != null )
                {
                    return iconDrawable;
                }
            }
            return icon;
        }
        catch( android.content.pm.PackageManager.NameNotFoundException e )
        {
            LOG.w( e.getMessage() );
        }
        return icon;
    }

    /**
     * Later calls ignore their context argument, so the first caller's Context is used for the
     * life of the process.
     */
    public static synchronized PackageTracker getInstance(Context context) {
        if (instance == null) {
            instance = new PackageTracker(context);
        }
        return instance;
    }

    /**
     * For example, ("com.example.mail", "com.example.mail.Main") gives
     * "com.example.mail|com.example.mail.Main", the form every locked entry has.
     */
    public static String joinKey(String packageName, String className) {
        return packageName + "|" + className;
    }

    /**
     * Returns null if the query throws, and callers treat that as "no list". Flags 0 applies no
     * extra match filtering.
     */
    private static List queryLauncherActivities(PackageManager packageManager, Intent intent) {
        List activities = null;
        try {
            activities = packageManager.queryIntentActivities(intent, 0x00000000);
        } catch (Exception e) {
            LOG.e("exception happens when queryIntentActivities", e);
        }
        return activities;
    }

    private static boolean isAppInList(String[] lockedApps, ActivityInfo activityInfo) {
        for (int i = 0; i < lockedApps.length; i++) {
            // The pipe is escaped because split takes a regex, and a bare "|" would split between
            // every character. Each entry must contain a pipe for parts[1] to exist.
            String[] parts = lockedApps[i].split("\\|");
            String pkgName = parts[0];
            String clsName = parts[1];

            if (pkgName.equals(activityInfo.packageName) && clsName.equals(activityInfo.name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * GET_UNINSTALLED_PACKAGES makes the lookup also match packages that have been removed but
     * whose data was kept. Only NameNotFoundException counts as not installed.
     */
    private boolean isPackageInstalled(String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
        } catch (PackageManager.NameNotFoundException e) {
            LOG.w(e.getMessage());
            return false;
        }
        return true;
    }

    private boolean isOwnPackage(String packageName) {
        return packageName.equals(this.packageName);
    }

    /**
     * Turns the stored comma-separated package names into a mutable list, so callers can add to it
     * or remove from it before writing it back. Returns null only when the stored value itself is
     * null.
     */
    private ArrayList getUninstalledProtectedApps() {
        String uninstalledApps = LockPrefs.getString(context, "UninstalledProtectedApps", Defaults.DEFAULT_VALUE);
        if (uninstalledApps == null) {
            return null;
        } else {
            String[] appArray = uninstalledApps.split(",");
            return new ArrayList(Arrays.asList(appArray));
        }
    }

    /**
     * Resolves the system Settings activity icon, falling back to defaultIcon.
     */
    public final Drawable getSettingsIcon(Drawable defaultIcon) {
        return getIconOrDefault(context, "com.android.settings", "com.android.settings.Settings", defaultIcon);
    }

    /**
     * Builds ListItems for each locked key. Returns null when nothing is stored. As a side effect,
     * it removes from storage any locked entry that belongs to this app's own package.
     */
    public final List getLockedApps() {

        String lockedAppsString = LockPrefs.getLockedApps(context);

        if (lockedAppsString == null || lockedAppsString.length() <= 0) {
            return null;
        }

        // Trailing commas left by setLockedApps and removeLockedApp give no empty entry, because
        // split drops trailing empty strings: "a|A,b|B," gives two entries.
        String[] entries = lockedAppsString.split(",");
        PackageManager packageManager = context.getPackageManager();
        List lockedAppsList = new ArrayList();

        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split("\\|");
            CharSequence label;

            try {
                ActivityInfo activityInfo = packageManager.getActivityInfo(new ComponentName(parts[0], parts[1]), PackageManager.GET_META_DATA);
                if (activityInfo == null) {
                    continue;
                }

                if (isOwnPackage(activityInfo.packageName)) {
                    removeLockedApp(parts[0], parts[1]);
                    continue;
                }

                label = activityInfo.loadLabel(packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                LOG.w(e.getMessage());

                // A missing component still shows up, labelled by the last dot segment of its
                // package. "com.example.mail" gives "mail". A name with no dot gives lastIndexOf
                // -1, so substring(0) keeps the whole name.
                int dotIndex = parts[0].lastIndexOf(".");
                if (dotIndex >= parts[0].length() - 1) {
                    label = parts[0];
                } else {
                    label = parts[0].substring(dotIndex + 1);
                }
            }

            if (label != null) {
                lockedAppsList.add(new ListItem(this, label, parts[0], parts[1]));
            }
        }

        System.gc();
        return lockedAppsList;
    }

    public final void addUninstalledProtectedApp(String packageName)
    {
        // Records packageName as uninstalled while locked. This happens only when some locked
        // entry has that package and the name is not recorded yet, so duplicates never get in.
        List lockedApps = getLockedApps();
        if (lockedApps == null || lockedApps.size() <= 0) {
            return;
        }

        ArrayList uninstalledApps = getUninstalledProtectedApps();
        if (uninstalledApps != null && uninstalledApps.contains(packageName)) {
            return;
        }

        if (uninstalledApps == null) {
            uninstalledApps = new ArrayList();
        }

        boolean found = false;
        Iterator iterator = lockedApps.iterator();
        while (iterator.hasNext()) {
            ListItem item = (ListItem) iterator.next();
            if (item.getPackageName().equals(packageName)) {
                found = true;
                break;
            }
        }

        if (!found) {
            return;
        }

        uninstalledApps.add(packageName);
        StringBuffer buffer = new StringBuffer();
        Iterator uninstalledIterator = uninstalledApps.iterator();
        while (uninstalledIterator.hasNext()) {
            String uninstalled = (String) uninstalledIterator.next();
            buffer.append(uninstalled).append(",");
        }

        String uninstalledAppsString = buffer.toString();
        // Drops the final comma. The buffer holds at least one name here, because packageName was
        // just added.
        uninstalledAppsString = uninstalledAppsString.substring(0, uninstalledAppsString.length() - 1);
        LockPrefs.putString(context, "UninstalledProtectedApps", uninstalledAppsString);
    }

    /**
     * Appends to the stored string instead of replacing it. Each key gets a trailing comma, and
     * duplicates are not checked. An empty or null list writes nothing and returns false.
     */
    public final boolean setLockedApps(List lockedApps)
    {
        if (lockedApps == null || lockedApps.size() <= 0) {
            return false;
        }

        StringBuffer buffer = new StringBuffer();
        String existing = LockPrefs.getLockedApps(context);
        if (existing != null) {
            buffer.append(existing);
        }

        for (int i = 0; i < lockedApps.size(); i++) {
            String app = (String) lockedApps.get(i);
            buffer.append(app);
            buffer.append(",");
        }

        LockPrefs.putString(context, "LockedApps", buffer.toString());
        return true;
    }

    public final Drawable getPlayStoreIcon(Drawable drawable)
    {
        return getIconOrDefault(context, "com.android.vending", "com.android.vending.AssetBrowserActivity", drawable);
    }

    /**
     * Entries with no pipe are logged and skipped, so the result can be shorter than the number of
     * stored entries.
     */
    public final LinkedList getLockedAppPairs() {
        String lockedApps = LockPrefs.getLockedApps(context);

        if (lockedApps == null || lockedApps.length() <= 0) {
            return null;
        }

        LinkedList pairs = new LinkedList();
        String[] entries = lockedApps.split(",");

        for (int i = 0; i < entries.length; i++) {
            String[] parts = entries[i].split("\\|");

            if (parts.length < 2) {
                LOG.error("parse locked app error, length < 2");
            } else {
                pairs.add(new LockedAppEntry(parts[0], parts[1]));
            }
        }

        return pairs;
    }

    /**
     * Resolves each "package|class" key to a ListItem in input order. A key whose activity lookup
     * returns null is skipped. A key that is not found aborts the whole call with null.
     */
    public final List buildAppInfos(List lockedAppKeys)
    {
        if (lockedAppKeys == null || lockedAppKeys.size() <= 0) {
            return null;
        }

        PackageManager packageManager = context.getPackageManager();
        List appInfos = new ArrayList();

        int i = 0;
        while (i < lockedAppKeys.size()) {
            String[] parts = ((String) lockedAppKeys.get(i)).split("\\|");

            try {
                ActivityInfo activityInfo = packageManager.getActivityInfo(new ComponentName(parts[0], parts[1]), PackageManager.GET_META_DATA);
                if (activityInfo != null) {
                    CharSequence label = activityInfo.loadLabel(packageManager);
                    appInfos.add(new ListItem(this, label, parts[0], parts[1]));
                }
                // i advances only after a successful lookup. A failed lookup leaves through the
                // return in the catch, so the loop cannot repeat an index.
                i++;
            } catch (PackageManager.NameNotFoundException e) {
                LOG.w(e.getMessage());
                return null;
            }
        }

        return appInfos;
    }

    /**
     * Does nothing unless packageName is recorded. Removing the last name stores an empty string,
     * because the length check skips trimming an empty buffer.
     */
    public final void removeUninstalledProtectedApp(String packageName) {
        ArrayList uninstalledApps = getUninstalledProtectedApps();

        if (uninstalledApps == null || !uninstalledApps.contains(packageName)) {
            return;
        }

        uninstalledApps.remove(packageName);
        StringBuffer buffer = new StringBuffer();
        Iterator iterator = uninstalledApps.iterator();

        while (iterator.hasNext()) {
            String app = (String) iterator.next();
            buffer.append(app).append(",");
        }

        String uninstalledAppsString = buffer.toString();
        if (uninstalledAppsString.length() > 0) {
            uninstalledAppsString = uninstalledAppsString.substring(0, uninstalledAppsString.length() - 1);
        }

        LockPrefs.putString(context, "UninstalledProtectedApps", uninstalledAppsString);
    }

    /**
     * Rewrites the stored list without every entry equal to joinKey(packageName, className), so
     * duplicates go too. The kept entries stay in the trailing-comma form. It always returns true.
     */
    public final boolean removeLockedApp(String packageName, String className)
    {
        String lockedApps = LockPrefs.getLockedApps(context);
        String[] entries = lockedApps.split(",");
        StringBuffer buffer = new StringBuffer();

        for (int i = 0; i < entries.length; i++) {
            if (!entries[i].equals(joinKey(packageName, className))) {
                buffer.append(entries[i]);
                buffer.append(",");
            }
        }

        LockPrefs.putString(context, "LockedApps", buffer.toString());
        return true;
    }

    /**
     * Counts the comma-separated entries: "a|A,b|B," gives 2, and an empty or null value gives 0.
     */
    public final long getLockedAppCount()
    {
        String lockedApps = LockPrefs.getLockedApps(context);
        if (lockedApps == null || lockedApps.length() <= 0) {
            return 0L;
        }

        String[] entries = lockedApps.split(",");
        return entries.length;
    }

    /**
     * For each recorded package that is no longer installed, removes all of its locked entries.
     * The record is then emptied, even when no locked entries existed.
     */
    public final void pruneUninstalledApps()
    {
        List uninstallProtectedApps = getUninstalledProtectedApps();
        if (uninstallProtectedApps == null || uninstallProtectedApps.size() <= 0) {
            return;
        }

        LinkedList lockedAppPairs = getLockedAppPairs();
        if (lockedAppPairs != null && lockedAppPairs.size() > 0) {
            for (Iterator iterator = uninstallProtectedApps.iterator(); iterator.hasNext();) {
                String packageName = (String) iterator.next();

                for (Iterator iterator1 = lockedAppPairs.iterator(); iterator1.hasNext();) {
                    LockedAppEntry pair = (LockedAppEntry) iterator1.next();
                    // isPackageInstalled is checked per matching pair, so a package that was
                    // reinstalled keeps its locked entries.
                    if (pair.first.equals(packageName) && !isPackageInstalled(packageName)) {
                        removeLockedApp(packageName, pair.second);
                    }
                }
            }
        }

        LockPrefs.putString(context, "UninstalledProtectedApps", "");
    }

    /**
     * Drops the cache without rebuilding; the next getAppList call rebuilds it.
     */
    public final synchronized void clearCache()
    {
        cachedApps = null;
    }

    /**
     * Clears the cache and rebuilds it right away on the caller's thread, holding the same lock as
     * getAppList.
     */
    public final synchronized void invalidateCache()
    {
        cachedApps = null;
        getAppList();
    }

    /**
     * Returns the cached list while the soft reference still holds it. Otherwise it queries the
     * MAIN/LAUNCHER activities, skips this app's own package and, when anything is locked, every
     * activity already locked. The result is sorted by ListItem's natural order. Returns null if
     * the query failed.
     */
    public final synchronized List getAppList() {
        if (cachedApps != null) {
            List cached = (List) cachedApps.get();
            if (cached != null) {
                return cached;
            }
        }

        List result = null;
        String lockedApps = LockPrefs.getLockedApps(context);

        if (lockedApps != null && lockedApps.length() > 0) {
            String[] lockedAppKeys = lockedApps.split(",");
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");

            PackageManager packageManager = context.getPackageManager();
            List activities = queryLauncherActivities(packageManager, intent);

            if (activities != null) {
                result = new ArrayList();

                for (int i = 0; i < activities.size(); i++) {
                    ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    // Each activity is checked against every locked key, which is linear in the
                    // number of locked entries.
                    if (!isOwnPackage(activityInfo.packageName) && !isAppInList(lockedAppKeys, activityInfo)) {
                        CharSequence label = activityInfo.loadLabel(packageManager);
                        result.add(new ListItem(this, label, activityInfo.packageName, activityInfo.name));
                    }
                }

                // Collections.sort requires ListItem to be Comparable. The sorted list is cached
                // before it is returned, so callers share the same instance.
                Collections.sort(result);
                cachedApps = new SoftReference(result);
                System.gc();
            }
        } else {
            Intent intent = new Intent("android.intent.action.MAIN", null);
            intent.addCategory("android.intent.category.LAUNCHER");

            PackageManager packageManager = context.getPackageManager();
            List activities = queryLauncherActivities(packageManager, intent);

            if (activities != null) {
                result = new ArrayList();

                for (int i = 0; i < activities.size(); i++) {
                    ResolveInfo resolveInfo = (ResolveInfo) activities.get(i);
                    ActivityInfo activityInfo = resolveInfo.activityInfo;

                    if (!isOwnPackage(activityInfo.packageName)) {
                        CharSequence label = activityInfo.loadLabel(packageManager);
                        result.add(new ListItem(this, label, activityInfo.packageName, activityInfo.name));
                    }
                }

                Collections.sort(result);
                System.gc();
            }

            // Either branch caches only a non-null result, so a failed query is retried on the
            // next call.
            if (result != null) {
                cachedApps = new SoftReference(result);
            }
        }

        return result;
    }

    /**
     * Returns this app's versionName, or an empty string when its own package cannot be found.
     */
    public final String getVersionName()
    {
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo;
        try
        {
            packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        }
        catch (android.content.pm.PackageManager.NameNotFoundException e)
        {
            LOG.error(e.getMessage());
        }
        return versionName;
    }
}
