/*
 * Stores and checks lock credentials through LockPrefs. A pattern is kept as a string of cell
 * digits, while PINs and passwords are kept as SHA-1 plus MD5 hex digests. A pattern is staged
 * with setPattern and written only by a later savePattern. The check methods read the saved value
 * on each call and pass any input when nothing is saved. A lockout deadline on the
 * elapsed-realtime clock shares one key with markAttempt.
 */
package app.lock;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.SystemClock;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public final class LockStore {
    private static final Logger logger = new Logger("PatternPasswordUtils");

	private Context context;

	/**
	 * Digit string of the staged pattern; it is null until setPattern runs and reaches prefs only
	 * through savePattern.
	 */
	private String pattern;

	public LockStore(final Context context) {
		this.context = context;
		this.pattern = null;
	}

	/**
	 * Produces two uppercase hex characters per byte; masking with 0xf after the shift drops the
	 * sign bits, so byte -81 (0xAF) gives -6 & 0xf = 10 ('A') and then 15 ('F').
	 */
	private static String toHex(final byte[] encoded) {
		String result = "";

		for (int i = 0; i < encoded.length; ++i) {
			final String hexDigits = "0123456789ABCDEF";
			result += hexDigits.charAt(encoded[i] >> 0x4 & 0xf);
			result += hexDigits.charAt(encoded[i] & 0xf);
		}

		return result;
	}

	/**
	 * Every character must be a digit or parseInt throws; digit 5 becomes PatternCell.of(5 / 3, 5
	 * % 3) = of(1, 2), the inverse of patternToString.
	 */
	public static List parsePattern(String pattern) {
		final List result = new ArrayList();

		for (int i = 0; i < pattern.length(); ++i) {
			final int value = Integer.parseInt(pattern.charAt(i) + "");
			result.add(PatternCell.of(value / 3, value % 3));
		}

		return result;
	}

	/**
	 * Returns null for null input or a missing algorithm; otherwise it returns 40 SHA-1 hex
	 * characters followed by 32 MD5 ones, 72 in all. method is set before each getInstance so the
	 * log names the algorithm that failed, and getBytes uses the platform default charset.
	 */
	private static String hashCredential(final String credential) {
		String digest = null;
		String method = null;

		if (credential != null) {
			try {
				byte[] payload = credential.getBytes();
				method = "SHA-1";
				MessageDigest sha1 = MessageDigest.getInstance(method);
				method = "MD5";
				MessageDigest md5 = MessageDigest.getInstance(method);

				byte[] sha1Bytes = sha1.digest(payload);
				byte[] md5Bytes = md5.digest(payload);

				digest = toHex(sha1Bytes) + toHex(md5Bytes);

			} catch (NoSuchAlgorithmException e) {
				logger.error("Failed to encode string because of missing algorithm: " + method);
			}
		}
		return digest;
	}

	/**
	 * A cell with row 1 and column 2 gives digit 1 * 3 + 2 = 5; a null list gives an empty string,
	 * not null.
	 */
	public static String patternToString(final List pattern) {
		String result = "";

		if (pattern != null) {
			final int number = pattern.size();
			final StringBuffer stringBuffer = new StringBuffer();

			for (int i = 0; i < number; ++i) {
				final PatternCell cell = (PatternCell) pattern.get(i);
				stringBuffer.append(cell.getColumn() + cell.getRow() * 3);
			}

			result = stringBuffer.toString();
		}

		return result;
	}

	public void setPattern(List pattern) {
		this.pattern = patternToString(pattern);
	}

	/**
	 * Returns false without writing when no pattern was staged or it was empty, as after
	 * setPattern(null).
	 */
	public boolean savePattern() {
		return pattern != null && pattern.length() > 0
				&& LockPrefs.putString(context, "LockPatternCode", this.pattern);
	}

	/**
	 * NUMERIC quality stores under LockPin and any other type under LockPassword; both keys hold
	 * the hash, never the text.
	 */
	public boolean savePassword(final String password, final int passwordType) {
		return password != null
				&& password.length() > 0
				&& (DevicePolicyManager.PASSWORD_QUALITY_NUMERIC == passwordType ? LockPrefs.putString(context, "LockPin",
						hashCredential(password)) : LockPrefs.putString(context, "LockPassword",
						hashCredential(password)));
	}

	/**
	 * Compares hashes; when nothing is saved for the chosen kind, any credential, even null,
	 * passes.
	 */
	public boolean checkCredential(final String credential, final boolean isPassword) {
		String savedCredential = null;

		if (isPassword) {
			savedCredential = LockPrefs.getLockPassword(context);
		} else {
			savedCredential = LockPrefs.getLockPin(context);
		}

		return savedCredential == null ? true : savedCredential.equals(hashCredential(credential));
	}

	public boolean hasPattern() {
		return LockPrefs.getLockPatternCode(context) != null
				&& LockPrefs.getLockPatternCode(context).length() > 0;
	}

	public boolean hasPin() {
		return LockPrefs.getLockPin(context) != null && LockPrefs.getLockPin(context).length() > 0;
	}

	/**
	 * Compares digit strings; an absent or empty saved pattern lets any input pass.
	 */
	public boolean checkPattern(final List pattern) {
		String savedPattern = LockPrefs.getLockPatternCode(context);

		return savedPattern != null && savedPattern.length() > 0 ? savedPattern
				.equals(patternToString(pattern)) : true;
	}

	public boolean hasPassword() {
		return LockPrefs.getLockPassword(context) != null
				&& LockPrefs.getLockPassword(context).length() > 0;
	}

	/**
	 * Sets the deadline 30 seconds ahead, so a call at 100000 ms stores 130000.
	 */
	public long startLockout() {
		long deadline = SystemClock.elapsedRealtime() + 30000L;
		LockPrefs.putLong(context, "LockoutAttemptDeadline", deadline);

		return deadline;
	}

	/**
	 * Stores the current time, which getLockoutDeadline reads as past once the clock moves on, so
	 * it ends any lockout.
	 */
	public void markAttempt() {
		long deadline = SystemClock.elapsedRealtime();
		LockPrefs.putLong(context, "LockoutAttemptDeadline", deadline);
	}

	/**
	 * A deadline in the past, or more than 30 seconds ahead (as after a reboot resets the clock),
	 * reads as 0, meaning no lockout. With 130000 stored, a read at 110000 returns 130000 and a
	 * read at 131000 returns 0.
	 */
	public long getLockoutDeadline() {
		long deadline = LockPrefs.getLong(context, "LockoutAttemptDeadline");
		long now = SystemClock.elapsedRealtime();

		if (deadline < now || deadline > now + 30000L) {
			deadline = 0L;
		}

		return deadline;
	}
}
