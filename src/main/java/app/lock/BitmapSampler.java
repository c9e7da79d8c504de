package app.lock;

import android.graphics.BitmapFactory;

public final class BitmapSampler {

	public static int calculateInSampleSize(BitmapFactory.Options opts) {
		// For example, 1640x1000 gives a ratio of 3 and a sample size of 4; a ratio of 10 gives
		// 16.
		int ratio = (int) Math.ceil(Math.sqrt((double) opts.outWidth * opts.outHeight / 409920D));
		int sampleSize;
		// Up to 8 the sample size is rounded up to a power of two, above that to a multiple of 8.
		if (ratio <= 8) {
			for (sampleSize = 1; sampleSize < ratio; sampleSize <<= 1) {
			}
		} else {
			sampleSize = ((ratio + 7) / 8) * 8;
		}
		return sampleSize;
	}
}
