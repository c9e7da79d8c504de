/*
 * Pairs a button label string resource with an enabled flag; Ok and Confirm share one label, and
 * Continue and Confirm each have a disabled twin.
 */
package app.lock;

import com.beathusbandprecious.difference.R;

enum ButtonStyle {
	Continue(R.string.vzrqitppqu, true), ContinueDisabled(R.string.vzrqitppqu, false), Confirm(
			R.string.dgndfjryov, true), ConfirmDisabled(R.string.dgndfjryov, false), Ok(
			R.string.dgndfjryov, true);

	final int textResId;
	final boolean enabled;

	ButtonStyle(final int textResId, final boolean enabled) {
		this.textResId = textResId;
		this.enabled = enabled;
	}
}
