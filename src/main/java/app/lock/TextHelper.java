package app.lock;

import android.text.Html;

public final class TextHelper {

	public static CharSequence toHtml(final String text) {
		return Html.fromHtml(text);
	}
}
