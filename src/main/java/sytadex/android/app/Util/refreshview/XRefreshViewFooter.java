/*
 * Footer row built as a centered, padded TextView that stays hidden until enabled. Each state
 * method only swaps the text, and onStateFinish may also hide the row. XRefreshView drives the
 * state calls and, through callWhenNotAutoLoadMore, routes taps back to its startLoadMore.
 */
package sytadex.android.app.Util.refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import sytadex.android.app.Util.refreshview.callback.IFooterCallBack;

/**
 * 上拉加载底部: shows the load state; a tap also loads the next page.
 */
public class XRefreshViewFooter extends TextView implements IFooterCallBack {

    public XRefreshViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        show(false);
    }

    /**
     * Each call replaces the previous click listener, then sets the idle text without hiding the
     * footer.
     */
    public void callWhenNotAutoLoadMore(final XRefreshView refreshView) {
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.startLoadMore();
            }
        });
        onStateFinish(false);
    }

    public void show(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public int getFooterHeight() {
        // Returns 0 before the first layout pass.
        return getHeight();
    }

    public void onStateReady() {
        setText("上拉加载更多");
    }

    public void onStateRefreshing() {
        setText("正在加载...");
    }

    public void onStateFinish(boolean hideFooter) {
        setText("上拉或点击加载更多");
        if (hideFooter)
            show(false);
    }

    public void onReleaseToLoadMore() {
        setText("松开加载更多");
    }

    public void onStateComplete() {
        setText("加载完成");
    }
}
