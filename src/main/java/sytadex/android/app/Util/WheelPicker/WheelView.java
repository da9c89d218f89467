/*
 * Builds one TextView per adapter item in a vertical column inside the scroll view, and rebuilds
 * the whole column whenever the adapter or the visible count changes. currentItem is shared state:
 * both fill and setCurrentItem repaint the row backgrounds from it. Listeners are called only
 * after that repaint. Each row keeps the index it was built with for its tap handler.
 */
package sytadex.android.app.Util.WheelPicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: the adapter's items in a column, the current one highlighted. Tapping an item
 * makes it current and tells the changing listeners the old and new index.
 */
public class WheelView extends ScrollView {
    private LinearLayout column;
    private WheelAdapter adapter;
    private int currentItem = 0;
    /**
     * Only limits the minimum height; the column itself holds every item and scrolls.
     */
    private int visibleItems = 5;
    private List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        fill();
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        fill();
    }

    /**
     * Both setters call this, so setting the visible count before any adapter just clears the
     * column; rows appear once an adapter is set.
     */
    private void fill() {
        column.removeAllViews();
        if (adapter == null) {
            return;
        }
        // 48 dp per row in pixels: at density 2 each row is at least 96 px.
        int itemHeight = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            final int index = i;
            TextView item = new TextView(getContext());
            item.setText(adapter.getItem(i));
            item.setGravity(Gravity.CENTER);
            item.setMinHeight(itemHeight);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
            column.addView(item);
        }
        // With 3 items and 5 visible, the view asks for 3 rows of height, not 5.
        setMinimumHeight(itemHeight * Math.min(visibleItems, adapter.getItemsCount()));
        highlight();
    }

    private void setCurrentItem(int index) {
        int old = currentItem;
        // Tapping the item that is already current changes nothing and calls no listener.
        if (index == old) {
            return;
        }
        currentItem = index;
        highlight();
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private void highlight() {
        for (int i = 0; i < column.getChildCount(); i++) {
            column.getChildAt(i).setBackgroundColor(i == currentItem ? Color.LTGRAY : Color.TRANSPARENT);
        }
    }
}
