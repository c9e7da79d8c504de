/*
 * Loads app icons on a background thread for an ImageLoader. requestLoad posts a message to this
 * thread. handleMessage then picks the loader's pending view keys whose cache entry is still
 * unrequested, fetches each icon through PackageTracker and stores it with
 * ImageLoader.cacheDrawable. Finally it posts message 2 to the loader's own handler.
 */
package app.lock;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

final class IconLoaderThread extends HandlerThread implements
        Handler.Callback {

    private Handler handler;

    /**
     * 待加载列表
     */
    private final ArrayList pending = new ArrayList();

    final ImageLoader owner;

    public IconLoaderThread(ImageLoader owner) {
        super("AppIconLoader");

        this.owner = owner;
    }

    /**
     * The handler is made on first use, so the thread must already be started, because
     * HandlerThread.getLooper returns null before that.
     */
    public final void requestLoad() {
        if (handler == null) {
            handler = new Handler(getLooper(), this);
        }

        handler.sendEmptyMessage(0);
    }

    public final boolean handleMessage(Message message) {
        ImageLoader loader = owner;

        // 收集尚未加载的图标
        pending.clear();

        for (StringPair values : (Collection<StringPair>) loader.pendingViews.values()) {
            CacheEntry entry = (CacheEntry) loader.memoryCache.get(values);
            // A state of 0 marks an entry not yet requested. Setting it to 1 keeps later passes
            // from queueing it again.
            if (entry != null && entry.state == 0) {
                entry.state = 1;
                pending.add(values);
            }
        }

        if (pending.size() != 0) {
            Iterator iterator = pending.iterator();
            while (iterator.hasNext()) {
                StringPair values = (StringPair) iterator.next();
                Drawable icon =
                        PackageTracker.getIconOrDefault(loader.context, values.packageName,
                                values.activityName, null);
                ImageLoader.cacheDrawable(loader, values, icon);

                iterator.remove();
            }

            int j = pending.size();
            for (int i = 0; i < j; i++) {
                ImageLoader.cacheDrawable(loader, (StringPair) pending.get(i), null);
            }
        }

        // Sent on every pass, even when nothing was queued, so the loader's handler hears that
        // each pass is over.
        loader.handler.sendEmptyMessage(2);

        return true;
    }
}
