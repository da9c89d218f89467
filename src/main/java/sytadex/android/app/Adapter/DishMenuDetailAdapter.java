/*
 * Shows a read-only detail list for one DishMenu: five fixed header rows with its name, code and
 * active state, branch names, scope, goods count and a column header, followed by one row per
 * MenuGoods. The menu comes from the constructor and the goods from setMenuGoodses, which must be
 * called before the list asks for its count because the field starts null.
 */
package sytadex.android.app.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.R;

public class DishMenuDetailAdapter extends BaseAdapter {
    private DishMenu dishMenu;
    private List<MenuGoods> menuGoodses;
    private Context context;

    public DishMenuDetailAdapter( DishMenu dishMenu,Context context) {
        this.dishMenu = dishMenu;
        this.context = context;
    }

    public DishMenu getDishMenu() {
        return dishMenu;
    }

    public void setDishMenu(DishMenu dishMenu) {
        this.dishMenu = dishMenu;
    }

    public List<MenuGoods> getMenuGoodses() {
        return menuGoodses;
    }

    public void setMenuGoodses(List<MenuGoods> menuGoodses) {
        this.menuGoodses = menuGoodses;
    }

    @Override
    public int getCount() {
        // An empty goods list yields no rows at all, headers included; otherwise five header rows
        // precede the goods, e.g. 3 goods give 8 rows.
        return menuGoodses.size()==0?0:menuGoodses.size()+5;
    }

    @Override
    public Object getItem(int position) {
        return  null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each position may use a different layout, so a fresh view is inflated every time rather
        // than reusing convertView.
        View view = null;
        switch (position){
            case 0: //菜牌基本信息
                view = View.inflate(context,R.layout.adapter_dish_menu_top_listitem,null);

                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                tv_title.setText(dishMenu.getMenuName());

                TextView tv_code = (TextView)view.findViewById(R.id.tv_code);
                tv_code.setText(dishMenu.getMenuCode());

                TextView tv_state = (TextView)view.findViewById(R.id.tv_state);
                tv_state.setText(dishMenu.isActive()?"正常":"停用");
                // Opaque ARGB colours: green text for an active menu, red otherwise.
                tv_state.setTextColor(dishMenu.isActive()?0xff00ff00:0xffff0000);
                break;

            case 1: //门店名称
                view = View.inflate(context,R.layout.adapter_dish_menu_middle_listitem,null);

                TextView tv_branches = (TextView)view.findViewById(R.id.tv_branch);
                // Branch names arrive joined by "!#"; each separator becomes a blank line, so
                // "A!#B" shows A and B on separate lines with a gap.
                tv_branches.setText(dishMenu.getBranchNames().replace("!#","\n\n"));
                break;

            case 2: //生效范围
                view = View.inflate(context,R.layout.adapter_common_item1,null);

                TextView tv_title_menuType = (TextView)view.findViewById(R.id.tv_title);
                TextView tv_content_menuType = (TextView)view.findViewById(R.id.tv_content);

                tv_title_menuType.setText("生效范围");

                // Types 1, 2 and 3 map to the texts for online and offline, offline only, and
                // online only; any other value leaves the content text as the layout defines it.
                switch (dishMenu.getMenuType()){
                    case 1:
                        tv_content_menuType.setText("线上和线下");
                        break;
                    case 2:
                        tv_content_menuType.setText("线下");
                        break;
                    case 3:
                        tv_content_menuType.setText("线上");
                        break;
                    default:break;
                }

                break;

            case 3: //菜品总数
                view = View.inflate(context,R.layout.adapter_common_item1,null);

                TextView tv_title1 = (TextView)view.findViewById(R.id.tv_title);
                TextView tv_content1 = (TextView)view.findViewById(R.id.tv_content);

                tv_title1.setText("菜品总数");
                tv_content1.setText(""+menuGoodses.size());
                break;

            case 4: //列表标题
                view = View.inflate(context,R.layout.adapter_common_three_list_top_item,null);
                break;

            // Positions 5 and above are goods rows; position minus 5 is the index into
            // menuGoodses, so position 5 shows the first item.
            default: //具体菜品详情
                view = View.inflate(context,R.layout.adapter_base_dish_listitem,null);

                TextView tv_name = (TextView)view.findViewById(R.id.tv_name);
                tv_name.setText(menuGoodses.get(position-5).getGoodsName());

                TextView tv_code1 = (TextView)view.findViewById(R.id.tv_code);
                tv_code1.setText(menuGoodses.get(position-5).getGoodsCode());

                TextView tv_price = (TextView)view.findViewById(R.id.tv_price);
                tv_price.setText(menuGoodses.get(position-5).getSalePrice());

                TextView tv_amount = (TextView)view.findViewById(R.id.tv_amount);
                // The tv_amount column shows the VIP price.
                tv_amount.setText(menuGoodses.get(position-5).getVipPrice());

                ImageView imageView = (ImageView)view.findViewById(R.id.imageView20);
                // INVISIBLE rather than GONE keeps the icon's space in the layout.
                imageView.setVisibility(View.INVISIBLE);
                break;

        }
        return view;
    }
}
