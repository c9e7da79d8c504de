/*
 * Checked exception carrying only a message, with no cause attached.
 */
package app.lock;

/**
 * The market page could not be opened; the message is shown to the user.
 */
final class MarketException extends Exception {
	MarketException(String message) {
		super(message);
	}
}
