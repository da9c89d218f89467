/*
 * Holds a charset name as a shared string constant.
 */
package sytadex.android.app.Util.wxPayUtil;

public class Constants {
    public static final String CHARSET_NAME_UTF_8 = "UTF-8";
}
