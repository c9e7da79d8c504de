package app.lock;

final class RefreshRunnable implements Runnable
{
	final LockedAppsFragment host;
	RefreshRunnable(final LockedAppsFragment host)
	{
		this.host = host;
	}
	@Override
	public void run()
	{
		// packageTracker is read when the task runs, not when it is created.
		this.host.packageTracker.invalidateCache();
	}
}
