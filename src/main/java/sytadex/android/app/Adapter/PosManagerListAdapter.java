/*
 * Binds each POS terminal to a row of its code, its branch name and a status text.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.Pos;
import sytadex.android.app.R;

/**
 * POS list rows: code, branch and status. Holds the list it is given, so the caller's changes show
 * after the adapter is set again or notified.
 */
public class PosManagerListAdapter extends BaseAdapter {

    /**
     * Empty until setPosList, so the list shows no rows instead of failing on its first layout.
     */
    private List<Pos> posList = new ArrayList<>();
    private Context context;

    public PosManagerListAdapter(Context context) {
        this.context = context;
    }

    public void setPosList(List<Pos> posList) {
        this.posList = posList;
    }

    @Override
    public int getCount() {
        return posList.size();
    }

    @Override
    public Object getItem(int i) {
        // The item is the Pos itself and the id is its position, so a click handler can fetch the
        // row's Pos with getItemAtPosition.
        return posList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = View.inflate(context, R.layout.adapter_pos_manager_item, null);
        }
        // Status 1 reads 正常; every other value reads 停用.
        Pos pos = posList.get(i);
        ((TextView) view.findViewById(R.id.tv_code)).setText(pos.getPosCode());
        ((TextView) view.findViewById(R.id.tv_name)).setText(pos.getBranchName());
        ((TextView) view.findViewById(R.id.tv_status)).setText(pos.getStatus() == 1 ? "正常" : "停用");
        return view;
    }
}
