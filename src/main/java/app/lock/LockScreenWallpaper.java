/*
 * Reads and writes the lock screen background. LockSettings holds a selection, 0 for the system
 * wallpaper or 1 for a picked image, along with that image's URI. A picked image is decoded at
 * reduced size, re-encoded as PNG into the private file "LockScreen", and the stored URI is
 * switched to that file, so later reads load the cached copy. clearLockScreen sets selection 0 and
 * deletes the file.
 */
package app.lock;

import android.app.WallpaperManager;
import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LockScreenWallpaper {
    private static final Logger LOG = new Logger(LockScreenWallpaper.class.getSimpleName());

    private Context context;

    private LockSettings settings;

    public LockScreenWallpaper(Context context_) {
        context = context_;
        settings = LockSettings.getInstance(context.getApplicationContext());
    }

    /**
     * Returns the file URI of the written copy, or null when there is no bitmap or when writing
     * throws.
     */
    private Uri saveDrawableToCache(BitmapDrawable bitmapDrawable) {

        Uri cacheFileUri = null;

        // A picked file that could not be decoded gives a drawable without a bitmap.
        if (bitmapDrawable == null || bitmapDrawable.getBitmap() == null) {
            LOG.error("bitmapDrawable is null");
            return null;
        }

        String cacheName = "LockScreen";
        context.deleteFile(cacheName);
        try (OutputStream stream = context.openFileOutput(cacheName, Context.MODE_PRIVATE)) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            // PNG is lossless, so the quality value of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.flush();
            cacheFileUri = Uri.fromFile(context.getFileStreamPath(cacheName));
        } catch (IOException e) {
            LOG.error(e.getMessage());
        }

        return cacheFileUri;
    }


    /**
     * Decodes in two passes. The first pass, with inJustDecodeBounds set, only fills the image
     * size into options, and BitmapSampler turns that size into a sample size. The stream is then
     * opened again, because the first read used it up. Any failure, including running out of
     * memory, is logged and gives null.
     */
    public final BitmapDrawable loadBitmapDrawable(Uri imageUri) {
        BitmapDrawable drawable = null;
        ContentResolver resolver = context.getContentResolver();

        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;

            InputStream stream = resolver.openInputStream(imageUri);
            BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            options.inSampleSize = BitmapSampler.calculateInSampleSize(options);
            options.inJustDecodeBounds = false;

            stream = resolver.openInputStream(imageUri);
            drawable = new BitmapDrawable(context.getResources(),
                    BitmapFactory.decodeStream(stream, null, options));
            stream.close();

        } catch (FileNotFoundException e) {
            LOG.error(e.getMessage());
        } catch (OutOfMemoryError e) {
            // OutOfMemoryError is an Error, not an Exception, so the last catch would not take it.
            LOG.error(e.getMessage());
        } catch (Exception e) {
            LOG.error(e.getMessage());
        }

        return drawable;
    }

    /**
     * Selection 0 uses the system wallpaper, 1 a picked image.
     */
    public final Drawable getLockScreenDrawable() {
        Drawable drawable = null;

        if (settings.getLockScreenSelection() == 0) {
            drawable = WallpaperManager.getInstance(context).getDrawable();
        } else if (settings.getLockScreenSelection() == 1) {

            String uriString = settings.getLockScreenUri();

            Uri imageUri = Uri.parse(uriString);
            // A URI without "LockScreen" is still the originally picked image. It is loaded and
            // cached, and the settings then point at the cache, so the next call takes the other
            // branch.
            if (!uriString.contains("LockScreen")) {
                drawable = loadBitmapDrawable(imageUri);
                Uri cacheUri = saveDrawableToCache((BitmapDrawable) drawable);
                if (cacheUri != null) {
                    settings.setLockScreenUri(cacheUri.toString());
                } else {
                    LOG.error("saveDrawableToCacheFile failed");
                }
            } else {

                try {
                    ContentResolver resolver = context.getContentResolver();

                    // The cached file was already downsampled when it was written, so it is
                    // decoded without options.
                    InputStream stream = resolver.openInputStream(imageUri);
                    drawable = new BitmapDrawable(context.getResources(),
                            BitmapFactory.decodeStream(stream, null, null));
                    stream.close();

                } catch (IOException e) {
                    LOG.error(e.getMessage());
                }

            }
        }

        return drawable;
    }

    public final void setLockScreenDrawable(BitmapDrawable drawable) {
        // The selection becomes 1 before saving, so it stays 1 even when the save fails and the
        // old URI is kept.
        settings.setLockScreenSelection(1);

        Uri cacheUri = saveDrawableToCache(drawable);

        if (cacheUri != null) {
            settings.setLockScreenUri(cacheUri.toString());
        } else {
            LOG.error("saveDrawableToCacheFile failed");
        }
    }

    public final void clearLockScreen() {
        settings.setLockScreenSelection(0);
        context.deleteFile("LockScreen");
    }

}
