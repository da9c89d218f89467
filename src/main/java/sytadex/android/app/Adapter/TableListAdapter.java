/*
 * Fills grid cells from a list of tables, each showing the table name and its headcount followed
 * by 人.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.TableData;
import sytadex.android.app.R;

/**
 * Grid cells of the table list: table name and headcount.
 */
public class TableListAdapter extends BaseAdapter {
    /**
     * Set only in the constructor; the list is held by reference.
     */
    Context context;
    List<TableData> tableList;

    public TableListAdapter(Context context, List<TableData> tableList, int nowSelectIndex) {
        this.context = context;
        this.tableList = tableList;
    }

    @Override
    public int getCount() {
        return tableList.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the TableData, and getItemId gives its position.
        return tableList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Both texts are set on every call, so a reused cell shows only this table. Example:
        // getNum 4 shows "4人".
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_table_list_item, null);
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(tableList.get(i).getName());
        ((TextView) view.findViewById(R.id.tv_content)).setText(tableList.get(i).getNum() + "人");
        return view;
    }
}
