/*
 * Produces hex digests of strings.
 */
package com.dc.angry.utils.common;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** Digests. */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    /** The MD5 of the text's UTF-8 bytes in upper-case hex. */
    public static String encryptMD5ToString(String data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8))) {
                // %02X on a byte prints two hex digits even for negative values, so MD5's 16 bytes
                // always give 32 characters.
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch wraps a checked exception that
            // should not occur.
            throw new IllegalStateException(e);
        }
    }
}
