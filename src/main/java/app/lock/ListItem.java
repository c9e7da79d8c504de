/*
 * Holds one launchable activity's label, package and activity names, and fetches its icon lazily
 * through PackageTracker with the tracker's context. A null label becomes empty, so compareTo
 * orders items case-insensitively without a null check.
 */
package app.lock;

import android.graphics.drawable.Drawable;

/**
 * One launcher activity: label, package, activity class and icon. Sorted by label.
 */
public final class ListItem implements Comparable
{
    private final PackageTracker tracker;
    private final String label;
    private final String packageName;
    private final String activityName;
    private Drawable icon;

    ListItem( PackageTracker tracker, CharSequence label, String packageName, String activityName )
    {
        this.tracker = tracker;
        this.label = label == null ? "" : label.toString();
        this.packageName = packageName;
        this.activityName = activityName;
    }

    public final String getLabel()
    {
        return label;
    }

    public final String getPackageName()
    {
        return packageName;
    }

    public final String getActivityName()
    {
        return activityName;
    }

    // Loads the activity's own icon on first use; false when it has none.
    public final boolean hasIcon()
    {
        // A null result leaves icon null, so an activity without its own icon is looked up again
        // on every call.
        if( icon == null )
        {
            icon = PackageTracker.getIconOrDefault( tracker.context, packageName, activityName, null );
        }
        return icon != null;
    }

    public final Drawable getIcon()
    {
        hasIcon();
        return icon;
    }

    /**
     * An icon set here keeps hasIcon from doing any lookup.
     */
    public final void setIcon( Drawable icon )
    {
        this.icon = icon;
    }

    public final int compareTo( Object other )
    {
        return label.compareToIgnoreCase( ((ListItem) other).label );
    }
}
