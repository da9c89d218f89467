/*
 * Wraps URLEncoder so callers get an encoded string without handling the checked exception.
 */
package sytadex.android.app.utils;

import java.net.URLEncoder;

/**
 * URL 工具类
 */

public class URLUtils {

    /**
     * URL 编码
     */
    public static String encode(String content, String charset) {
        try {
            return URLEncoder.encode(content, charset);
        } catch (Exception e) {
            // An unsupported charset name surfaces as an unchecked exception.
            throw new RuntimeException(e);
        }
    }
}
