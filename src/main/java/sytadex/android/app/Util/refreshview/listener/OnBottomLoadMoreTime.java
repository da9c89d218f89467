/*
 * Callback interface with one query, isBottom, returning a boolean.
 */
package sytadex.android.app.Util.refreshview.listener;

/**
 * 底部加载更多回调
 */
public interface OnBottomLoadMoreTime {

    boolean isBottom();
}
