/*
 * Accepts an address only if it is non-null and matches Android's EMAIL_ADDRESS pattern in full.
 */
package app.lock;

import android.util.Patterns;

public final class EmailUtils {

	public static boolean isValidEmail(final String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}
}
