/*
 * Both parts are final fields, so an entry never changes after construction.
 */
package app.lock;

/**
 * A stored locked-app entry split into package and activity name.
 */
final class LockedAppEntry
{
    final String first;
    final String second;

    LockedAppEntry( String first, String second )
    {
        this.first = first;
        this.second = second;
    }
}
