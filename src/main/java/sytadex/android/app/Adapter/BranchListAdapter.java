/*
 * Shows a list of RemoteBranch entries, each row with its code, its name and a button whose
 * background mirrors the entry's check flag. Clicking the button flips isCheck on the shared list
 * item itself, so callers read the selection back through getBranches. Rows are recycled through a
 * ViewHolder kept in the row's tag.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.R;

public class BranchListAdapter extends BaseAdapter {

    /**
     * Shared with the caller by reference; check flags toggled in rows are written straight into
     * these objects.
     */
    private List<RemoteBranch> branches;
    private Context context;
    public BranchListAdapter(List<RemoteBranch> branches, Context context) {
        this.branches = branches;
        this.context = context;
    }

    public  List<RemoteBranch> getBranches(){
        return  branches;
    }
    /**
     * Does not call notifyDataSetChanged, so callers must do so for the new list to appear.
     */
    public void setBranches(List<RemoteBranch> branches) {
        this.branches = branches;
    }

    @Override
    public int getCount() {
        return branches.size();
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final ViewHolder holder;
        // A new row gets its views and its single click listener once; recycled rows reuse both
        // through the tag.
        if(view == null){
            view = View.inflate(context, R.layout.adapter_branch_common_listitem, null);
             holder = new ViewHolder();
            holder.checkButton = (Button) view.findViewById(R.id.btn_check);
            holder.tv_code = (TextView) view.findViewById(R.id.tv_code);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.checkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the button's tag holds the position of the row it currently shows
                    int position = (Integer) view.getTag();
                    // The background is picked from the state before the toggle, so it matches the
                    // new state: an entry with isCheck true gets checkbox_1 and becomes false, the
                    // same pairing the binding below uses.
                    holder.checkButton.setBackgroundResource(branches.get(position).isCheck()?R.drawable.checkbox_1:R.drawable.checkbox_2);
                    branches.get(position).setCheck(!branches.get(position).isCheck());
                }
            });
            view.setTag(holder);
        }else{
            holder = (ViewHolder) view.getTag();
        }
        // Refreshed on every bind so that a recycled button's listener acts on the row it now
        // shows, not the row it was created for.
        holder.checkButton.setTag(i);
        holder.tv_code.setText(branches.get(i).getCode());
        holder.tv_name.setText(branches.get(i).getName());
        // isCheck true shows checkbox_2 and false shows checkbox_1.
        holder.checkButton.setBackgroundResource(branches.get(i).isCheck()?R.drawable.checkbox_2:R.drawable.checkbox_1);

        return view;
    }

    class ViewHolder{
          public Button  checkButton;
        public TextView tv_code;
        public TextView tv_name;
    }
}
