/*
 * Binds each remote branch to a two-line row. The code is the title, and the name and area name,
 * joined by two spaces, are the content.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.R;

/**
 * 门店管理列表: code and name, with the branch's area.
 */
public class BranchListMainAdapter extends BaseAdapter {
    /**
     * Set in the constructor and replaced by setBranchList. getCount reads its size directly, so
     * it must be non-null whenever the list is shown.
     */
    private List<RemoteBranch> branchList;
    private Context context;

    public BranchListMainAdapter(List<RemoteBranch> branchList, Context context) {
        this.branchList = branchList;
        this.context = context;
    }

    /**
     * Only swaps the reference; the list view shows the new rows after the adapter is notified or
     * set again.
     */
    public void setBranchList(List<RemoteBranch> branchList) {
        this.branchList = branchList;
    }

    @Override
    public int getCount() {
        return branchList.size();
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
        if (view == null)
            view = View.inflate(context, R.layout.adapter_common_item1, null);
        // Example: a branch coded 001 named East in area North shows "001" over "East  North".
        RemoteBranch branch = branchList.get(i);
        ((TextView) view.findViewById(R.id.tv_title)).setText(branch.getCode());
        ((TextView) view.findViewById(R.id.tv_content)).setText(branch.getName() + "  " + branch.getAreaName());
        return view;
    }
}
