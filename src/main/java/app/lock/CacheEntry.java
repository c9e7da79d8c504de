/*
 * The SoftReference lets the collector reclaim the icon under memory pressure; the byte argument
 * is ignored.
 */
package app.lock;

import java.lang.ref.SoftReference;

/**
 * ImageLoader's cache entry: state is the load state (0 wanted, 1 loading, 2 loaded), reference the icon.
 */
final class CacheEntry
{
    int state;
    SoftReference reference;

    CacheEntry( byte unused )
    {
    }
}
