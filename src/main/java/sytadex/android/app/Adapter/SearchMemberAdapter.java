/*
 * Shows each member's name and phone in a reused row layout. getView rebinds both fields on every
 * call, so recycled rows show the current member. Rows are identified only by position, since
 * getItem returns null and getItemId returns 0.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.Vip;
import sytadex.android.app.R;

public class SearchMemberAdapter extends BaseAdapter {
    Context context;
    List<Vip> vipList = new ArrayList<>();
    TextView text_mem_name;
    TextView text_mem_phone;
    int nowSelectIndex;

    public SearchMemberAdapter(Context context, List<Vip> vipList, int nowSelectIndex) {
        this.context = context;
        this.vipList = vipList;
        this.nowSelectIndex = nowSelectIndex;
    }

    @Override
    public int getCount() {
        return this.vipList.size();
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
        if (view == null) {
            view = View.inflate(context,R.layout.adapter_member_item,null);
        }


        // These fields are reassigned for each row, so they refer only to the row bound most
        // recently.
        text_mem_name = view.findViewById(R.id.textView54);
        text_mem_phone = view.findViewById(R.id.textView55);

        // 设置数据
        text_mem_name.setText(vipList.get(i).getVipName());
        text_mem_phone.setText(vipList.get(i).getPhone());

        return view;
    }
}
