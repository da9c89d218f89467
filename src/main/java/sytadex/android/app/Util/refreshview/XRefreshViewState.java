package sytadex.android.app.Util.refreshview;

/**
 * 刷新状态
 */
public enum XRefreshViewState {

    //准备中状态
    STATE_READY,
    //刷新中
    STATE_REFRESHING,
    //空闲状态
    STATE_NORMAL,
    //加载中
    STATE_LOADING,
    //加载完成
    STATE_COMPLETE,
    //结束
    STATE_FINISHED,

    //超过加载更多距离，释放即可加载
    STATE_RELEASE_TO_LOADMORE
}
