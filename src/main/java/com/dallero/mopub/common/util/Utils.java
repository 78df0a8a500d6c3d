/*
 * Hashes a string's UTF-8 bytes with SHA-1 and returns the digest as lowercase hex.
 */
package com.dallero.mopub.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Utils {

    /**
     * The SHA-1 of the UTF-8 bytes, as lowercase hex.
     */
    public static String sha1(String string) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(string.getBytes(StandardCharsets.UTF_8))) {
                // %02x keeps each byte's leading zero, so a byte 0x0a gives "0a", not "a"; the 20
                // digest bytes give 40 characters.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Without a SHA-1 provider the method returns an empty string instead of throwing.
            return "";
        }
    }
}
