/*
 * Shows app icons in ImageViews, using a soft-reference cache and a lazily started
 * IconLoaderThread. displayImage shows a cached icon or the placeholder, records any miss in
 * pendingViews and posts message 1 through scheduleBatch. Message 1 starts the thread if needed
 * and asks it to load. Message 2 re-runs showCached on every pending view and reschedules while
 * any remain. The paused flag blocks scheduling and caching, and release also stops the thread and
 * empties both maps.
 */
package app.lock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ImageView;

import com.beathusbandprecious.difference.R;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class ImageLoader implements Handler.Callback {
  
    /**
     * Maps each package and class pair to a CacheEntry. State 2 means loading has finished, and a
     * null reference there means the app has no icon.
     */
    final ConcurrentHashMap memoryCache = new ConcurrentHashMap();
  
    boolean paused;
  
    /**
     * Maps each view to its latest request. Because the view is the key, a recycled view keeps
     * only its newest pair.
     */
    final ConcurrentHashMap pendingViews = new ConcurrentHashMap();
  
    private final int placeholderResId = R.drawable.wuxsvqhyfo;
  
    final Context context;
  
    final Handler handler = new Handler(this);
  
    private IconLoaderThread loadThread;
  
    private boolean messagePending;
  
  
    public ImageLoader(Context context) {
        this.context = context;
    }
  
    // Stores a loaded drawable (or a "loaded, no icon" marker) unless the loader is paused
    static void cacheDrawable(ImageLoader loader, StringPair appInfo, Drawable drawable) {
        if (!loader.paused) {
            CacheEntry cacheentry = new CacheEntry((byte) 0);
            cacheentry.state = 2;
            if (drawable != null) {
                try {
                    cacheentry.reference = new SoftReference<>(drawable);
                } catch (OutOfMemoryError e) {}
            }
            loader.memoryCache.put(appInfo, cacheentry);
        }
    }
  
    /**
     * Returns true only when the request is settled: either a live cached drawable is shown, or
     * the entry is known to have no icon and the placeholder is shown. Otherwise the placeholder
     * goes up, the entry is reset to state 0 and the method returns false.
     */
    private boolean showCached(ImageView imageview, StringPair appInfo) {
        CacheEntry cacheentry = (CacheEntry) memoryCache.get(appInfo);
        if (cacheentry == null) {
            cacheentry = new CacheEntry((byte) 0);
            memoryCache.put(appInfo, cacheentry);
        } else if (cacheentry.state == 2) {
            if (cacheentry.reference == null) {
                imageview.setImageResource(placeholderResId);
                return true;
            }
            Drawable drawable = (Drawable) cacheentry.reference
                    .get();
            if (drawable != null) {
                imageview.setImageDrawable(drawable);
                return true;
            }
            // The garbage collector cleared the soft reference, so the icon must be loaded again.
            cacheentry.reference = null;
        }
        imageview.setImageResource(placeholderResId);
        cacheentry.state = 0;
        return false;
    }
  
    /**
     * Several misses in a row post only one message 1, until handleMessage clears the flag.
     */
    private void scheduleBatch() {
        if (!messagePending) {
            messagePending = true;
            handler.sendEmptyMessage(1);
        }
    }
  
    public final void release() {
        paused = true;
        if (loadThread != null) {
            loadThread.quit();
            loadThread = null;
        }
        pendingViews.clear();
        memoryCache.clear();
    }
  
    public final void displayImage(ImageView imageview, String packageName, String className) {
        // An empty package or class name skips the cache and shows the placeholder, and any
        // earlier request for this view is dropped.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(className)) {
            StringPair stringPair = new StringPair(this, (byte) 0);
            stringPair.packageName = packageName;
            stringPair.activityName = className;
            if (showCached(imageview, stringPair)) {
                pendingViews.remove(imageview);
            } else {
                pendingViews.put(imageview, stringPair);
                // While paused, the view is still queued, so resume can schedule it later.
                if (!paused) {
                    scheduleBatch();
                }
            }
        } else {
            imageview.setImageResource(placeholderResId);
            pendingViews.remove(imageview);
        }
    }
  
    public final void clearCache() {
        pendingViews.clear();
        memoryCache.clear();
    }
  
    public final void pause() {
        paused = true;
    }
  
    public final void resume() {
        paused = false;
        if (!pendingViews.isEmpty()) {
            scheduleBatch();
        }
    }
  
    @Override
    public final boolean handleMessage(Message message) {
        switch (message.what) {
            case 1:
                messagePending = false;
                if (!paused) {
                    // The loader thread is created on the first batch and again after release has
                    // set it to null.
                    if (loadThread == null) {
                        context.getContentResolver();
                        loadThread = new IconLoaderThread(this);
                        loadThread.start();
                    }
                    loadThread.requestLoad();
                }
                return true;
            case 2:
                if (!paused) {
                    // Views whose icons are now cached leave the queue, and the rest trigger
                    // another load round.
                    Iterator iterator = pendingViews.keySet().iterator();
                    do {
                        if (!iterator.hasNext()) {
                            break;
                        }
                        ImageView imageview = (ImageView) iterator.next();
                        if (showCached(imageview, (StringPair) pendingViews.get(imageview))) {
                            iterator.remove();
                        }
                    } while (true);
                    if (!pendingViews.isEmpty()) {
                        scheduleBatch();
                    }
                }
                return true;
        }
        return false;
    }
  
}
