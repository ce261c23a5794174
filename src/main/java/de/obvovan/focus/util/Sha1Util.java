/*
 * Hashes a string's UTF-8 bytes with SHA-1 and hex-encodes the 20-byte digest.
 */
package de.obvovan.focus.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA-1 of a string (its UTF-8 bytes), as forty lowercase hex digits.
 */
public final class Sha1Util {

    private Sha1Util() {
    }

    public static String calculateSha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // %02x prints a byte unsigned with a leading zero: 10 gives "0a" and -1 gives
                // "ff".
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // This turns the checked exception into an unchecked one, so callers need no catch.
            throw new IllegalStateException(e);
        }
    }
}
