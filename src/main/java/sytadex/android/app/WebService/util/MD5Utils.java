/*
 * Hashes text to a 32-character lower-case hex MD5 string.
 */
package sytadex.android.app.WebService.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
    /**
     * Lower-case hex MD5 of the UTF-8 bytes of the text.
     */
    public static String stringMD5(String input) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255, so %02x prints exactly two
                // digits: -1 prints ff and 10 prints 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Every Java platform must support MD5 and UTF-8, so this is not expected to fire;
            // wrapping it unchecked spares callers a try block.
            throw new IllegalStateException(e);
        }
    }
}
