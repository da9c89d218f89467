/*
 * Feeds a list from one of two sources: a string list, which wins whenever it is non-null, or
 * category entries shown by name and indented by depth. Callers switch to categories by setting
 * titles to null and supplying the category list.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.GoodsKindShow;
import sytadex.android.app.R;
import sytadex.android.app.Util.ViewUtil;

/**
 * Rows of AddSthItemFragment: the titles, or when titles is null the category tree indented by
 * kindDeep.
 */
public class AddSthItemAdapter extends BaseAdapter {
    private List<String> titles;
    private List<GoodsKindShow> goodsKindShows;
    private Context context;

    public AddSthItemAdapter(List<String> titles, Context context) {
        this.titles = titles;
        this.context = context;
    }

    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public void setGoodsKindShows(List<GoodsKindShow> goodsKindShows) {
        this.goodsKindShows = goodsKindShows;
    }

    @Override
    public int getCount() {
        // With titles null and no category list yet, the count is 0, so getView is never asked for
        // a row.
        if (titles != null)
            return titles.size();
        return goodsKindShows == null ? 0 : goodsKindShows.size();
    }

    @Override
    public Object getItem(int i) {
        // No item or id is exposed; callers go by position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null)
            view = View.inflate(context, R.layout.adapter_add_sth_item, null);
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        // Depth stays 0 for plain titles. A recycled row may have carried another depth, so the
        // padding is set again on every bind.
        int deep = 0;
        if (titles != null) {
            tv_title.setText(titles.get(i));
        } else {
            tv_title.setText(goodsKindShows.get(i).getName());
            deep = goodsKindShows.get(i).getKindDeep();
        }
        // Left padding grows 20 dp per level from 12 dp: a depth-2 category gets 12 + 40 = 52 dp,
        // converted to pixels.
        tv_title.setPadding(ViewUtil.dp2px(12 + deep * 20, context), tv_title.getPaddingTop(), tv_title.getPaddingRight(), tv_title.getPaddingBottom());
        return view;
    }
}
