package sytadex.android.app.Util.refreshview.callback;

/**
 * 下拉刷新回调接口
 */
public interface IHeaderCallBack {

    /**
     * 开始显示
     */
    void show();

    /**
     * 隐藏
     */
    void hide();


    /**
     * 释放刷新
     */
    void onStateReady();


    /**
     * 刷新中
     */
    void onStateRefreshing();

    /**
     * 刷新完毕
     */
    void onStateFinish();

    /**
     * 返回原来状态
     */
    void onStateNormal();


    /**
     * 获取头部视图高度
     */
    int getHeaderHeight();

    /**
     * 头部视图移动时回调
     */
    void onHeaderMove(double headerMovePercent, int moveYDistance, int lastTime);


    /**
     * 设置刷新时的时间
     * @param lastRefreshTime
     */
    void setRefreshTime(long lastRefreshTime);


}
