/*
 * Lays out as a vertical stack of header, the wrapped content and footer, with the content
 * stretched to fill the space left. A drag is taken from the content only when it cannot scroll
 * further in that direction and the matching feature is on. The summed drag distance then moves
 * the state between normal, ready and release-to-load, and lifting the finger acts on that state.
 * Loading lasts past the gesture, and while it lasts canPull refuses to intercept new drags until
 * stopLoadMore.
 */
package sytadex.android.app.Util.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新/上拉加载容器. Wraps one content view (its first child, e.g. a ListView): pulling down
 * at the top calls onRefresh, pulling up at the bottom (or tapping the footer) calls onLoadMore,
 * which lasts until stopLoadMore.
 */
public class XRefreshView extends LinearLayout {
    private boolean pullLoadEnable;
    private boolean pullRefreshEnable;
    private XRefreshViewListener listener;
    /**
     * Shared by touch handling and the load methods: READY means a release will refresh,
     * RELEASE_TO_LOADMORE that it will load, and LOADING that a load is in progress.
     */
    private XRefreshViewState state = XRefreshViewState.STATE_NORMAL;
    private final XRefreshViewHeader header;
    private final XRefreshViewFooter footer;
    private View content;
    /**
     * Y of the previous event, so each move adds only its step since the last one.
     */
    private float lastY;
    /**
     * Signed drag total for the current gesture: positive when pulled down, negative when pulled
     * up.
     */
    private float pull;
    private final int touchSlop;

    public XRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new XRefreshViewHeader(context);
        footer = new XRefreshViewFooter(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after inflation, while the XML child is still at index 0 and before the header is
        // inserted ahead of it.
        content = getChildAt(0);
        if (content != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            // Height 0 with weight 1 makes the content take all the space the header and footer
            // leave.
            lp.height = 0;
            lp.weight = 1;
        }
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footer.show(enable);
        // Enabling also makes the footer tappable to load and resets its text.
        if (enable)
            footer.callWhenNotAutoLoadMore(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    public void setXRefreshViewListener(XRefreshViewListener listener) {
        this.listener = listener;
    }

    /**
     * 开始加载下一页 (pull-up release or footer tap).
     */
    public void startLoadMore() {
        // Repeated calls while a load runs are ignored, so a footer tap during a pull-up load does
        // not ask for a second page.
        if (!pullLoadEnable || state == XRefreshViewState.STATE_LOADING)
            return;
        state = XRefreshViewState.STATE_LOADING;
        footer.onStateRefreshing();
        if (listener != null)
            listener.onLoadMore(false);
    }

    /**
     * 加载结束, the footer is ready for the next page.
     */
    public void stopLoadMore() {
        if (state == XRefreshViewState.STATE_LOADING)
            state = XRefreshViewState.STATE_NORMAL;
        // Runs even when no load was active; when loading has been turned off the footer is
        // hidden.
        footer.onStateFinish(!pullLoadEnable);
    }

    private boolean canPull(float dy) {
        if (state != XRefreshViewState.STATE_NORMAL)
            return false;
        // A downward drag (dy > 0) is allowed only when the content cannot scroll further up, that
        // is, when it is at its top; a missing content view counts as being at the edge.
        if (dy > 0)
            return pullRefreshEnable && (content == null || !content.canScrollVertically(-1));
        return pullLoadEnable && (content == null || !content.canScrollVertically(1));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = ev.getY();
            pull = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - lastY;
            // Moves within the touch slop stay with the child, so taps still reach it; resetting
            // lastY here makes pull count from this point.
            if (Math.abs(dy) > touchSlop && canPull(dy)) {
                lastY = ev.getY();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Distance needed to arm a refresh or a load: for an 800 px tall view and a 16 px slop,
        // 800 / 8 + 16 = 116 px.
        int threshold = getHeight() / 8 + touchSlop;
        switch (ev.getActionMasked()) {
            // Reached when no child takes the down event; returning true keeps the following
            // events coming here.
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                pull += ev.getY() - lastY;
                lastY = ev.getY();
                if (pull > 0 && pullRefreshEnable) {
                    header.show();
                    // The percent is pull / threshold, so 58 px of a 116 px threshold gives 0.5;
                    // it passes 1 beyond the threshold.
                    header.onHeaderMove(pull / threshold, (int) pull, 0);
                    if (listener != null)
                        listener.onHeaderMove(pull / threshold, (int) pull);
                    // Recomputed on every move, so sliding back under the threshold before lifting
                    // cancels the refresh.
                    state = pull >= threshold ? XRefreshViewState.STATE_READY : XRefreshViewState.STATE_NORMAL;
                    if (pull >= threshold) header.onStateReady(); else header.onStateNormal();
                } else if (pull < 0 && pullLoadEnable) {
                    footer.show(true);
                    // A pull-up compares the size of the negative pull with the same threshold.
                    state = -pull >= threshold ? XRefreshViewState.STATE_RELEASE_TO_LOADMORE : XRefreshViewState.STATE_NORMAL;
                    if (-pull >= threshold) footer.onReleaseToLoadMore(); else footer.onStateReady();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The listener hears the signed total before any refresh or load starts.
                if (pull != 0 && listener != null)
                    listener.onRelease(pull);
                if (state == XRefreshViewState.STATE_RELEASE_TO_LOADMORE) {
                    // The state becomes NORMAL before startLoadMore sets LOADING; if loading is
                    // off, startLoadMore returns early and the state stays NORMAL.
                    state = XRefreshViewState.STATE_NORMAL;
                    startLoadMore();
                } else if (state == XRefreshViewState.STATE_READY) {
                    header.onStateRefreshing();
                    if (listener != null)
                        listener.onRefresh();
                    // onRefresh is called synchronously; right after it returns, the header is
                    // marked finished and stamped with the current time.
                    header.onStateFinish();
                    header.setRefreshTime(System.currentTimeMillis());
                    state = XRefreshViewState.STATE_NORMAL;
                } else if (state == XRefreshViewState.STATE_NORMAL) {
                    // A lift short of both thresholds restores the footer's idle text, and hides
                    // the footer when loading is off.
                    footer.onStateFinish(!pullLoadEnable);
                }
                // Hidden on every lift, whatever the state.
                header.hide();
                pull = 0;
                return true;
        }
        // Down, move, up and cancel all return above; only other actions reach LinearLayout.
        return super.onTouchEvent(ev);
    }

    /**
     * Callbacks from the touch handling; in this class onLoadMore is only ever passed false.
     */
    public interface XRefreshViewListener {
        void onRefresh();

        void onLoadMore(boolean isSilence);

        /**
         * 手指松开; direction > 0 after a pull down, < 0 after a pull up.
         */
        void onRelease(float direction);

        void onHeaderMove(double headerMovePercent, int offsetY);
    }
}
