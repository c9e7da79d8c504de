/*
 * Converts an HTML string into styled text by passing it straight to Android's Html.fromHtml.
 */
package app.lock;

import android.text.Html;

public final class TextHelper {

	public static CharSequence fromHtml(final String text) {
		return Html.fromHtml(text);
	}
}
