/*
 * The fields are set after construction; equals and hashCode use both names and accept nulls, so
 * equal pairs map to one cache entry. Changing a field after a key is stored would change its
 * hash. For example, a null package and activity "A" hash to 0 * 31 + 65 = 65.
 */
package app.lock;

/**
 * Key of ImageLoader's icon cache: a package and activity name.
 */
final class StringPair
{
    String packageName;
    String activityName;

    StringPair( ImageLoader loader, byte unused )
    {
    }

    @Override
    public final boolean equals( Object o )
    {
        if( !(o instanceof StringPair) )
        {
            return false;
        }
        StringPair other = (StringPair) o;
        return android.text.TextUtils.equals( packageName, other.packageName )
                && android.text.TextUtils.equals( activityName, other.activityName );
    }

    @Override
    public final int hashCode()
    {
        return (packageName == null ? 0 : packageName.hashCode()) * 31
                + (activityName == null ? 0 : activityName.hashCode());
    }
}
