package app.lock;

/**
 * Default values of stored settings.
 */
final class Defaults
{
    // No picked image: the lock screen shows the system wallpaper.
    static final String lockScreenUri = "";
    // "UninstalledProtectedApps" is null until something is stored.
    static final String DEFAULT_VALUE = null;
}
