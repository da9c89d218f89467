/*
 * Turns the rows of any ListAdapter into rows that scroll sideways to show buttons sitting past
 * their right edge. MenuAdapter wraps each adapter view in a MenuRow. onInterceptTouchEvent and
 * onTouchEvent share downX/downY, touchRow, startScroll and swiping to follow one gesture at a
 * time. A drag scrolls the touched row between 0 and its menu width, and the release snaps it
 * fully open or animates it shut. openRow remembers the one open row, so a touch elsewhere, a
 * recycle or a button tap closes it.
 */
package sytadex.android.app.Common.swipemenulistview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * A ListView whose rows slide left to reveal the buttons of a SwipeMenu (built per row by the
 * SwipeMenuCreator); a tap on a button calls the OnMenuItemClickListener and closes the row.
 */
public class SwipeMenuListView extends ListView {
    /**
     * Read at every getView, not only in setAdapter, so setting or clearing it later changes how
     * rows built afterwards are wrapped.
     */
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private Interpolator closeInterpolator;
    /**
     * Row under the last ACTION_DOWN, or null when the finger landed on no MenuRow, in which case
     * isSwipe never starts a swipe.
     */
    private MenuRow touchRow;
    private MenuRow openRow;
    private float downX;
    private float downY;
    /**
     * touchRow's scrollX at the down, so dragging a row that is already open continues from its
     * open offset instead of jumping back to 0.
     */
    private int startScroll;
    /**
     * Once set, later MOVE events keep scrolling even if the finger turns vertical; cleared on UP
     * or CANCEL.
     */
    private boolean swiping;
    private final int touchSlop;

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    public void setCloseInterpolator(Interpolator closeInterpolator) {
        this.closeInterpolator = closeInterpolator;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private void close(MenuRow row) {
        // Animates scrollX back to 0 through the row's setScrollX; openRow is cleared at once, not
        // when the animation ends.
        ObjectAnimator animator = ObjectAnimator.ofInt(row, "scrollX", 0);
        if (closeInterpolator != null)
            animator.setInterpolator(closeInterpolator);
        animator.start();
        if (openRow == row)
            openRow = null;
    }

    private void touchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        // Children exist only for visible rows, so the position is made relative to the first
        // visible one, e.g. position 12 with 10 first gives child 2; off any row, -1 gives a
        // negative index and getChildAt returns null.
        View v = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touchRow = v instanceof MenuRow ? (MenuRow) v : null;
        if (openRow != null && openRow != touchRow)
            close(openRow);
        startScroll = touchRow == null ? 0 : touchRow.getScrollX();
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        // With a touch slop of 16, dx 20 and dy 10 starts a swipe, while dx 20 and dy 25 leaves
        // the gesture to the list's vertical scrolling.
        return touchRow != null && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down is recorded here because a child that takes it keeps the list's onTouchEvent
        // from seeing it; returning true on a swipe move takes the rest of the gesture from that
        // child.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
            touchDown(ev);
        else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (swiping || isSwipe(ev)) {
                    swiping = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Dragging left raises the scroll: startScroll 0, downX 300 and a finger at
                    // 220 give 80, and with a 120-pixel menu a finger at 100 gives 200, clamped to
                    // 120.
                    int x = startScroll + (int) (downX - ev.getX());
                    touchRow.scrollTo(Math.max(0, Math.min(x, touchRow.menu.getWidth())), 0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // The threshold is strictly over half: with a 120-pixel menu a scroll of 61
                    // snaps open and 60 animates closed.
                    if (touchRow.getScrollX() > touchRow.menu.getWidth() / 2) {
                        touchRow.scrollTo(touchRow.menu.getWidth(), 0);
                        openRow = touchRow;
                    } else {
                        close(touchRow);
                    }
                    // Handing the lift on as a cancel ends the ListView's own gesture state
                    // without it counting as a tap on the item.
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * A row: the adapter's view, with the menu laid out just right of it (off screen until swiped).
     */
    private class MenuRow extends ViewGroup {
        /**
         * content is replaced through setContent when the row is recycled, while menu is built
         * once and kept; position is rewritten on every getView, so a recycled row's buttons
         * report the row's current position.
         */
        View content;
        final LinearLayout menu;
        int position;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            this.content = content;
            addView(content);
            menu = new LinearLayout(getContext());
            SwipeMenu swipeMenu = new SwipeMenu();
            // The creator runs once per MenuRow, not per getView, so a recycled row keeps the menu
            // it was created with.
            menuCreator.create(swipeMenu);
            for (int i = 0; i < swipeMenu.getMenuItems().size(); i++) {
                SwipeMenuItem item = swipeMenu.getMenuItems().get(i);
                TextView button = new TextView(getContext());
                button.setGravity(Gravity.CENTER);
                button.setText(item.getTitle());
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                button.setTextColor(item.getTitleColor());
                button.setBackground(item.getBackground());
                final int index = i;
                final SwipeMenu clickedMenu = swipeMenu;
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        close(MenuRow.this);
                        if (onMenuItemClickListener != null)
                            onMenuItemClickListener.onMenuItemClick(position, clickedMenu, index);
                    }
                });
                menu.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
            }
            addView(menu);
        }

        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                addView(content, 0);
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The content gets exactly the row's width and a height from its own layout params;
            // the menu is then measured at that height with an unconstrained width, so it is as
            // wide as its buttons together.
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
            int height = content.getMeasuredHeight();
            menu.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            content.layout(0, 0, r - l, b - t);
            // A 1080-pixel row with a 240-pixel menu puts the menu at 1080 to 1320, and scrollX
            // 240, the clamp limit, shows it exactly.
            menu.layout(r - l, 0, r - l + menu.getMeasuredWidth(), b - t);
        }
    }

    /**
     * Puts each row of the caller's adapter into a MenuRow while a menu creator is set.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuCreator == null)
                return adapter.getView(position, convertView instanceof MenuRow ? null : convertView, parent);
            MenuRow row = convertView instanceof MenuRow ? (MenuRow) convertView : null;
            View content = adapter.getView(position, row == null ? null : row.content, parent);
            if (row == null)
                row = new MenuRow(content);
            else
                row.setContent(content);
            row.position = position;
            // Reset so a recycled row never arrives with its menu showing; it is also dropped as
            // openRow, since it may now show a different item.
            row.scrollTo(0, 0);
            if (openRow == row)
                openRow = null;
            return row;
        }

        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }

        public int getCount() {
            return adapter.getCount();
        }

        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        public boolean isEmpty() {
            return adapter.isEmpty();
        }
    }

    public interface OnMenuItemClickListener {
        /**
         * position is the one last given to getView for the row, menu is that row's SwipeMenu, and
         * index is the button's order of addition, from 0.
         */
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
