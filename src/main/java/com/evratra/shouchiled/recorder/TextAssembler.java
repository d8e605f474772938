/*
 * Joins strings and hashes them into the hex token that the requests carry.
 */
package com.evratra.shouchiled.recorder;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class TextAssembler {

    /**
     * The request token: MD5, in lowercase hex, of the parts joined in the order given.
     */
    public static String buildKey(String... parts) {
        StringBuilder text = new StringBuilder();
        for (String part : parts) {
            text.append(part);
        }
        try {
            // Parts are joined with no separator, so ("12","3") and ("1","23") hash alike. The
            // joined text is encoded as UTF-8 before hashing.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // %02x writes each byte as two lowercase digits, negative bytes included, so the
                // result is always 32 characters long.
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
