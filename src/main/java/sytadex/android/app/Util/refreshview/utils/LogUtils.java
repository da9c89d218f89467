/*
 * Writes debug lines under one fixed log tag.
 */
package sytadex.android.app.Util.refreshview.utils;

import android.util.Log;

/**
 * 日志工具
 */
public class LogUtils {
    private static final String TAG = "XRefreshView";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
