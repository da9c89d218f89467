/*
 * Shows each DishMenu in the list as a row with its code, name, start and end times, and an
 * active-state label in green or red. Rows are recycled: a new row is inflated only when none is
 * passed in, and the looked-up text views are cached in a ViewHolder kept in the row's tag. The
 * list is held by reference, and setDishMenus only swaps it, so a caller must call
 * notifyDataSetChanged for the view to redraw. getItem always returns null and getItemId always
 * returns 0, so rows are reached only through the list.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.R;

public class DishMenuListAdapter extends BaseAdapter {

    private Context context;
    private List<DishMenu> dishMenus;

    public DishMenuListAdapter(Context context, List<DishMenu> dishMenus) {
        this.context=context;
        this.dishMenus=dishMenus;
    }

    public List<DishMenu> getDishMenus() {
        return dishMenus;
    }

    public void setDishMenus(List<DishMenu> dishMenus) {
        this.dishMenus = dishMenus;
    }

    @Override
    public int getCount() {
        // The count comes straight from the list, so a null list throws NullPointerException here.
        return dishMenus.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflating and calling findViewById happen only for a new row. A recycled row gets its
        // holder back from the tag.
        if (view == null) {
            viewHolder=new ViewHolder();
            view = View.inflate(context, R.layout.adapter_dish_menu_listitem, null);
            viewHolder.tv_code=(TextView)view.findViewById(R.id.tv_code);
            viewHolder.tv_name=(TextView)view.findViewById(R.id.tv_name);
            viewHolder.tv_startTime=(TextView)view.findViewById(R.id.tv_start);
            viewHolder.tv_endTime=(TextView)view.findViewById(R.id.tv_end);
            viewHolder.tv_state=(TextView)view.findViewById(R.id.tv_state);
            view.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)view.getTag();
        }
        // Every field is set on each call because a recycled row still shows the previous item's
        // values.
        viewHolder.tv_name.setText(dishMenus.get(index).getMenuName());
        viewHolder.tv_code.setText(dishMenus.get(index).getMenuCode());
        viewHolder.tv_startTime.setText(dishMenus.get(index).getCronStartAt());
        viewHolder.tv_endTime.setText(dishMenus.get(index).getCronEndAt());
        viewHolder.tv_state.setText(dishMenus.get(index).isActive()? "激活":"未激活");
        // The colour is also set in both branches, so a recycled row never keeps the other state's
        // colour.
        if(dishMenus.get(index).isActive()){
            viewHolder.tv_state.setTextColor(Color.GREEN);
        }
        else{
            viewHolder.tv_state.setTextColor(Color.RED);
        }
        return view;
    }

    class ViewHolder{
        public TextView tv_code;
        public TextView tv_name;
        public TextView tv_startTime;
        public TextView tv_endTime;
        public TextView tv_state;
    }
}
