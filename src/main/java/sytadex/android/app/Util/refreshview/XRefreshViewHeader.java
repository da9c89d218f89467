/*
 * Header row as a centered TextView, hidden at first, whose state methods set its text. The pull
 * prompts get the last refresh time appended once one has been recorded. Its alpha follows the
 * drag, so it fades in as the pull nears the threshold.
 */
package sytadex.android.app.Util.refreshview;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.widget.TextView;

import sytadex.android.app.Util.refreshview.callback.IHeaderCallBack;

/**
 * 下拉刷新头部: one line of text telling the pull state.
 */
public class XRefreshViewHeader extends TextView implements IHeaderCallBack {
    /**
     * Stays empty until setRefreshTime gets a positive time, so at first the prompts carry no time
     * suffix.
     */
    private String refreshTime = "";

    public XRefreshViewHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setPadding(0, 20, 0, 20);
        hide();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void onStateReady() {
        setText("松开刷新" + refreshTime);
    }

    public void onStateRefreshing() {
        setText("正在刷新...");
    }

    public void onStateFinish() {
        setText("刷新完成");
    }

    public void onStateNormal() {
        setText("下拉刷新" + refreshTime);
    }

    public int getHeaderHeight() {
        return getHeight();
    }

    public void onHeaderMove(double headerMovePercent, int moveYDistance, int lastTime) {
        // Alpha starts at 0.3 and is full from 0.7 of the threshold on: a percent of 0.5 gives
        // 0.8.
        setAlpha((float) Math.min(1, 0.3 + headerMovePercent));
    }

    public void setRefreshTime(long lastRefreshTime) {
        refreshTime = lastRefreshTime <= 0 ? "" : "  上次刷新 " + DateFormat.format("HH:mm", lastRefreshTime);
    }
}
