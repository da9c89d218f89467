/*
 * Adapts two parallel arrays, titles and flags, to a column of category rows, one row per title.
 */
package sytadex.android.app.ThirdOper.LinkList.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import sytadex.android.app.R;

/**
 * Category column beside the pinned goods list; the entry whose flag is true is highlighted.
 */
public class LeftListAdapter extends BaseAdapter {
    Context context;
    String[] titles;
    boolean[] flags;

    /**
     * Both arrays are kept by reference and must be the same length, because getCount uses titles
     * while getView indexes flags at the same position. Flipping flags and calling
     * notifyDataSetChanged moves the highlight.
     */
    public LeftListAdapter(Context context, String[] titles, boolean[] flags) {
        this.context = context;
        this.titles = titles;
        this.flags = flags;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int i) {
        return titles[i];
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_category_item, null);
        }
        TextView text = (TextView) view;
        text.setText(titles[i]);
        // Both colours are set on every bind, so a recycled row never keeps an old highlight.
        text.setBackgroundColor(flags[i] ? Color.WHITE : Color.LTGRAY);
        text.setTextColor(flags[i] ? context.getResources().getColor(R.color.red_color_1) : Color.DKGRAY);
        return view;
    }
}
