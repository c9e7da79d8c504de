/*
 * Decodes a drawable resource into a full-size Bitmap with the context's resources.
 */
package app.lock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapLoader {

	static Bitmap decodeResource(Context context, int resid) {
		return BitmapFactory.decodeResource(context.getResources(), resid);
	}
}
