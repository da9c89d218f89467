package sytadex.android.app.WebService.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Standard Base64 (RFC 4648 alphabet, with padding, no line breaks) for the card-check channel.
 */
public class Base64Utils {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] decode(String base64) throws UnsupportedEncodingException {
        return Base64.decode(base64.getBytes("UTF-8"), Base64.DEFAULT);
    }
}
