/*
 * Callback interface with one query, isTop, returning a boolean.
 */
package sytadex.android.app.Util.refreshview.listener;

/**
 * 顶部刷新回调
 */
public interface OnTopRefreshTime {

    boolean isTop();
}
