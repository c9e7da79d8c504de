/*
 * Checks a support code for a question; every call returns false, so no code is accepted.
 */
package app.lock;

final class DesCrypto {

    static boolean isWithinExpiry(String question, String code) {
        // The vendor's key for the "##" support codes is not part of this code and none is made up, so every code is refused.
        return false;
    }
}
