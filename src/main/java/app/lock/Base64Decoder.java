/*
 * Builds the standard Base64 alphabet and a reverse lookup table once, in the static initializer,
 * and then decode turns a string into bytes four characters at a time. The input length must be a
 * multiple of 4. Trailing '=' padding is removed before the output is sized. Any character outside
 * the alphabet raises IllegalArgumentException.
 */
package app.lock;

/**
 * Decodes Base64 encoded data.
 */
public final class Base64Decoder {

    private static final String LINE_SEPARATOR =
          System.getProperty("line.separator");

    /**
     * The index is the 6-bit value: A-Z give 0-25, a-z give 26-51, 0-9 give 52-61, '+' gives 62
     * and '/' gives 63.
     */
    private static final char[] ALPHABET = new char[64];

    /**
     * Indexed by character code; every entry is first set to -1, so any character outside the
     * alphabet looks up as negative.
     */
    private static final byte[] DECODE_TABLE = new byte[128];

    static {
        char currentChar = 0;
        for (int i = 0; i <= 25; i++) {
            ALPHABET[currentChar++] = (char) ('A' + i);
        }
        for (int i = 0; i <= 25; i++) {
            ALPHABET[currentChar++] = (char) ('a' + i);
        }
        for (int i = 0; i <= 9; i++) {
            ALPHABET[currentChar++] = (char) ('0' + i);
        }
        ALPHABET[currentChar++] = '+';
        ALPHABET[currentChar++] = '/';

        for (int i = 0; i < DECODE_TABLE.length; i++) {
            DECODE_TABLE[i] = -1;
        }
        for (int i = 0; i < ALPHABET.length; i++) {
            DECODE_TABLE[ALPHABET[i]] = (byte) i;
        }
    }

    /**
     * Decode Base64 encoded String.
     *
     * @param data has the encoded Base64 data.
     * @return the decoded bytes.
     * @throws IllegalArgumentException if the formatting of the
     *        data Base64 is wrong.
     */
    public static byte[] decode(final String data) {
        char[] inputData = data.toCharArray();

        int inLength = inputData.length;
        int inIndex = 0;
        int outIndex = 0;
        byte[] outData;

        // The length is checked before padding is removed, so "QQ==" (length 4) passes this test.
        if (inLength % 4 != 0) {
            // Length of seq not a multiple of 4. Not Base64 encoded data.
            throw new IllegalArgumentException(
                  "Length of Base64 encoded input string is not a multiple of 4.");
        }

        // Strips trailing '=' only, so "QQ==" leaves inLength 2; an input of only "=" signs leaves
        // 0 and returns an empty array.
        while (inLength > 0) {
            if (inputData[inIndex + inLength - 1] == '=') {
                inLength--;
            } else {
                break;
            }
        }

        // Each 4 characters give 3 bytes: 2 characters give 1 byte (6/4), 3 give 2 (9/4) and 4
        // give 3.
        outData = new byte[inLength * 3 / 4];

        for (int i = inIndex, iS = inIndex + inLength; i < iS; ) {
            char c0 = inputData[i++];
            char c1 = inputData[i++];
            // A short final group is filled with 'A' (value 0), so it adds only zero bits.
            char c2 = i < iS ? inputData[i++] : 'A';
            char c3 = i < iS ? inputData[i++] : 'A';

            // Keeps the codes inside the 128-entry table before it is indexed.
            if (c0 > 127 || c1 > 127 || c2 > 127 || c3 > 127) {
                // Illegal character. Not Base64 encoded data.
                throw new IllegalArgumentException(
                      "Illegal character in Base64 encoded data.");
            }

            byte b0 = DECODE_TABLE[c0];
            byte b1 = DECODE_TABLE[c1];
            byte b2 = DECODE_TABLE[c2];
            byte b3 = DECODE_TABLE[c3];

            if (b0 < 0 || b1 < 0 || b2 < 0 || b3 < 0) {
                // Illegal character. Not Base64 encoded data.
                throw new IllegalArgumentException(
                      "Illegal character in Base64 encoded data.");
            }

            // Packs four 6-bit values into three bytes; for "QQ", b0 = b1 = 16 gives v0 = 64 | 1 =
            // 65.
            byte v0 = (byte) (b0 << 2 | b1 >>> 4);
            int v1 = (b1 & 0xF) << 4 | b2 >>> 2;
            int v2 = (b2 & 0x3) << 6 | b3;

            outData[outIndex++] = v0;

            // These bounds checks drop the bytes that come only from padding.
            if (outIndex < outData.length) {
                outData[outIndex++] = (byte) v1;
            }

            if (outIndex < outData.length) {
                outData[outIndex++] = (byte) v2;
            }
        }

        return outData;
    }

}
