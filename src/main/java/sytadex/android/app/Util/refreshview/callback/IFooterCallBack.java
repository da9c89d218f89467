package sytadex.android.app.Util.refreshview.callback;

import sytadex.android.app.Util.refreshview.XRefreshView;

/**
 * 上拉加载回调接口
 */
public interface IFooterCallBack {

    /**
     * 回调函数 当上拉加载不可用
     * @param refreshView
     */
    public void callWhenNotAutoLoadMore(XRefreshView refreshView);

    //显示视图
    public void show(boolean show);

    //是否正在显示
    public boolean isShowing();

    //获取底部视图的高度
    public int getFooterHeight();

    //准备刷新时的状态回调
    public void onStateReady();

    //刷新时的状态回调
    public void onStateRefreshing();

    //加载完成回调
    public void onStateFinish(boolean hideFooter);

     //释放刷新回调
    public void onReleaseToLoadMore();

    //完成回调
    public void onStateComplete();

}
