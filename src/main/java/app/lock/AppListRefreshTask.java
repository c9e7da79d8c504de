/*
 * Asks the shared PackageTracker for its app list, which rebuilds the list's cache when it is
 * empty or has been cleared.
 */
package app.lock;

final class AppListRefreshTask implements Runnable
{
    final MainTabActivity activity;

    AppListRefreshTask( MainTabActivity activity )
    {
        this.activity = activity;
    }

    public final void run()
    {
        PackageTracker.getInstance( activity.getApplicationContext() ).getAppList();
    }
}
