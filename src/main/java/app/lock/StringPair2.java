package app.lock;

/**
 * A stored locked-app entry split into package and activity name.
 */
final class StringPair2
{
    final String first;
    final String second;

    StringPair2( String first, String second )
    {
        this.first = first;
        this.second = second;
    }
}
