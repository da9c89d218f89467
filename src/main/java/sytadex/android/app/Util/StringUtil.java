package sytadex.android.app.Util;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.text.DecimalFormat;

public class StringUtil {
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Letters and digits drawn at random, length characters long.
     */
    public static String getRandomString(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    public static int randomInt(int bound) {
        return RANDOM.nextInt(bound);
    }

    /**
     * Two decimals: "2.5" gives "2.50"; an empty string gives "".
     */
    public static String toTwoFloat(String s) {
        if (s.length() < 1) {
            return "";
        }
        return new DecimalFormat("0.00").format(new BigDecimal(Double.toString(Float.valueOf(s))).doubleValue());
    }

    /**
     * Appends right so that it ends at print column end of the last line of left (a Chinese
     * character takes two columns on the printer), padding with spaces.
     */
    public static String mergeString(String left, String right, int end) {
        int pad = end - width(left.substring(left.lastIndexOf('\n') + 1)) - width(right);
        StringBuilder sb = new StringBuilder(left);
        for (int i = 0; i < pad; i++) {
            sb.append(' ');
        }
        return sb.append(right).toString();
    }

    private static int width(String s) {
        return s.getBytes(Charset.forName("GBK")).length;
    }
}
