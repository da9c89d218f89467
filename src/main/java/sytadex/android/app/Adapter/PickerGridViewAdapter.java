/*
 * Renders a grid of selectable text cells. Each title shows blue on input_bg_1, or white on
 * input_bg_2 when its isPresses flag is true. With isShowPlus on, one extra "+" cell is added
 * after the titles. Callers change the selection by updating the flags list and calling
 * notifyDataSetChanged.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.R;

/**
 * 用在GridView选择栏中的adapter
 */
public class PickerGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> titles;
    /**
     * Indexed by the same positions as titles, so it needs at least titles.size() entries.
     */
    private List<Boolean> isPresses;

    /**
     * Does not redraw by itself; call notifyDataSetChanged so the cell count updates.
     */
    public void setIsShowPlus(boolean isShowPlus) {
        this.isShowPlus = isShowPlus;
    }

    private boolean isShowPlus = false;
    public PickerGridViewAdapter(List<String> titles, Context context, List<Boolean> isPresses){
        this.titles = titles;
        this.context = context;
        this.isPresses = isPresses;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setIsPresses(List<Boolean> isPresses) {
        this.isPresses = isPresses;
    }

    @Override
    public int getCount() {
        // The extra plus cell lands at index titles.size(). For example, 2 titles give 3 cells,
        // with the plus at index 2.
        return isShowPlus?titles.size()+1:titles.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // The inflated layout's root must be a TextView, since the cast relies on it. A new view
        // is made on every call.
        view = View.inflate(context, R.layout.adapter_gridview_picker_item,null );
        TextView text = (TextView) view;
        if (isShowPlus&&i ==titles.size()){
            text.setText("+");
            text.setBackgroundResource(R.drawable.input_bg_1);
            text.setTextColor(Color.BLUE);
        }else {
            text.setText(titles.get(i));
            // The unpressed style set here is overwritten by the flag check below.
            text.setBackgroundResource(R.drawable.input_bg_1);
            text.setTextColor(Color.BLUE);
            if (isPresses.get(i)){
                text.setBackgroundResource(R.drawable.input_bg_2);
                text.setTextColor(Color.WHITE);
            }else {
                text.setBackgroundResource(R.drawable.input_bg_1);
                text.setTextColor(Color.BLUE);
            }
        }
        return view;
    }

}
