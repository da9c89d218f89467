/*
 * Drives a fixed nine-row form that edits one DishMenu in place: its name, start and end dates,
 * online/offline scope, and counts of chosen branches and goods, separated by grey header rows.
 * Text, date and scope edits are written into the menu as they happen, while branches and goods
 * arrive through the three selection-fragment listener interfaces it implements. After a selection
 * is confirmed, the adapter redraws, resets the main title bar and installs a save button that
 * posts START_ADD_DISH_MENU on the default EventBus. The caller reads the result through
 * getDishMenu.
 */
package sytadex.android.app.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.MenuGoodsSubmit;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Fragment.BranchSelectionListFragment;
import sytadex.android.app.Fragment.DishMenuDishListFragment;
import sytadex.android.app.Fragment.DishSelectionFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;

/**
 * Acts as the confirm-callback target for the branch picker and both dish pickers, so those
 * fragments can hand their selections back into this form.
 */
public class DishMenuAddAdapter extends BaseAdapter implements BranchSelectionListFragment.OnClickButtonListener,DishSelectionFragment.OnClickButtonListener ,DishMenuDishListFragment.OnClickButtonListener{

    private Context context;
    /**
     * Starts as an empty menu and is replaced only by a non-null argument in the constructor, so
     * every row and callback edits an existing object.
     */
    private DishMenu dishMenu = new DishMenu();
    /**
     * Chosen branches; the constructor seeds it with id-only entries parsed from branchIds, and
     * onClickSure replaces it. Row 7 shows its size.
     */
    private List<RemoteBranch> branches = new ArrayList<>();
    /**
     * Chosen goods; it starts empty even when an existing menu is passed in and is replaced by
     * onClickListSure. Row 8 shows its size.
     */
    private List<Goods> goodses = new ArrayList<>();

    public List<RemoteBranch> getBranches() {
        return branches;
    }

    /**
     * Unlike onClickSure, this replaces the list without rewriting the menu's branchIds or
     * refreshing the rows.
     */
    public void setBranches(List<RemoteBranch> branches) {
        this.branches = branches;
    }

    public List<Goods> getGoodses() {
        return goodses;
    }

    public void setGoodses(List<Goods> goodses) {
        this.goodses = goodses;
    }

    /**
     * A null dishMenu starts an empty form on a new DishMenu.
     */
    public DishMenuAddAdapter(Context context,DishMenu dishMenu) {

        this.context = context;

        if (dishMenu != null)
            this.dishMenu = dishMenu;

        //初始化菜单生效门店
        if(dishMenu!=null && dishMenu.getBranchIds()!=null){
            // branchIds must be a comma-separated list of integers. "3,7" gives two branches with
            // ids 3 and 7. Empty entries are skipped; a non-numeric entry makes parseInt throw.
            String[] branchs = dishMenu.getBranchIds().split(",");

            for(int i = 0; i < branchs.length; i++){
                if(branchs[i].isEmpty())
                    continue;
                RemoteBranch branch = new RemoteBranch();
                // Only the id is filled in; Integer.parseInt does not trim, so an entry with
                // spaces such as " 7" throws as well.
                branch.setId(Integer.parseInt(branchs[i]));
                branches.add(branch);
            }
        }
    }

    public DishMenu getDishMenu() {
        return dishMenu;
    }

    @Override
    public int getCount() {
        // The form always has exactly nine rows, positions 0 to 8, each given a fixed role in
        // getView.
        return 9;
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
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Each call inflates a new view and ignores convertView, so a listener attached for one
        // position never ends up on a row reused for another; the cost is a fresh inflate and a
        // new listener per redraw.
        switch (position){
            case 0: //名称
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_common_listitem,null);

                TextView titleText = (TextView)convertView.findViewById(R.id.titleText);
                titleText.setText("名称");
                EditText contentET = (EditText)convertView.findViewById(R.id.contentET);
                contentET.setHint("请输入菜牌名称");
                if(dishMenu!=null){
                    contentET.setText(dishMenu.getMenuName());
                }

                // Every edit is copied into the menu at once, so getDishMenu always returns the
                // current name without a separate save step.
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if(dishMenu==null)
                            dishMenu = new DishMenu();
                        dishMenu.setMenuName(s.toString());
                    }
                });
                break;

            case 1: //灰色线
                convertView = View.inflate(context, R.layout.list_header, null);
                break;

            case 2: //生效时间
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_common_listitem,null);

                TextView titleTextCronStartAt = (TextView)convertView.findViewById(R.id.titleText);
                titleTextCronStartAt.setText("生效时间");
                final EditText  et_content = (EditText)convertView.findViewById(R.id.contentET);
                et_content.setHint("点击设置生效时间");
                // Not focusable, so a tap opens no keyboard and only triggers the click listener
                // that shows the date picker.
                et_content.setFocusable(false);
                if(dishMenu!=null){
                    et_content.setText(dishMenu.getCronStartAt());
                }

                et_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog opens on today's date; Calendar.MONTH is zero-based, matching
                        // the month value the picker expects.
                        new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                // The month arrives zero-based, so 1 is added, and month and day
                                // are zero-padded: monthOfYear 2 and dayOfMonth 5 give the year
                                // followed by "-03-05".
                                et_content.setText(year+"-"+(monthOfYear+1<10?"0"+(monthOfYear+1):(monthOfYear+1))+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth));
                                if(dishMenu==null)
                                    dishMenu = new DishMenu();
                                // The stored start value is exactly the text now shown in the
                                // field.
                                dishMenu.setCronStartAt(et_content.getText().toString());
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                break;

            case 3: //结束时间
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_common_listitem,null);

                TextView titleTextCronEndAt = (TextView)convertView.findViewById(R.id.titleText);
                titleTextCronEndAt.setText("结束时间");
                final EditText et_content1 = (EditText)convertView.findViewById(R.id.contentET);
                et_content1.setHint("点击设置结束时间");
                et_content1.setFocusable(false);
                if(dishMenu!=null){
                    et_content1.setText(dishMenu.getCronEndAt());
                }

                // Works like the start-date row, but the picked date goes into cronEndAt.
                et_content1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context,new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                et_content1.setText(year+"-"+(monthOfYear+1<10?"0"+(monthOfYear+1):(monthOfYear+1))+"-"+(dayOfMonth<10?"0"+dayOfMonth:dayOfMonth));
                                if(dishMenu==null)
                                    dishMenu = new DishMenu();
                                dishMenu.setCronEndAt(et_content1.getText().toString());
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                break;

            case 4: //灰色线
                convertView = View.inflate(context, R.layout.list_header, null);
                break;

            case 5: //有生效范围
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_gridview_listitem,null);

                final GridView gridview = (GridView)convertView.findViewById(R.id.gridview);
                TextView titleTextMenuType = (TextView)convertView.findViewById(R.id.titleText);
                titleTextMenuType.setText("生效范围");

                final List<String> titles = new ArrayList<>();
                titles.add("线下");
                titles.add("线上");
                titles.add("线上线下");

                final List<Boolean> isPress = new ArrayList<>();

                // A menuType of 0 counts as unset: it is set to 2 and the first option is
                // preselected, so a menu saved without touching this row still has type 2.
                if(dishMenu==null||dishMenu.getMenuType()==0) { //默认选中线下
                    dishMenu.setMenuType(2);
                    isPress.add(true);
                    isPress.add(false);
                    isPress.add(false);
                }else{
                    if( dishMenu.getMenuType() == 2){ //线下
                        isPress.add(true);
                        isPress.add(false);
                        isPress.add(false);
                    }else if(dishMenu.getMenuType() == 3){ //线上
                        isPress.add(false);
                        isPress.add(true);
                        isPress.add(false);
                    }else if(dishMenu.getMenuType() == 1){ //线上线下
                        isPress.add(false);
                        isPress.add(false);
                        isPress.add(true);
                    }
                }

                // The adapter receives the same isPress list that the click listener below
                // rewrites, and is refreshed after each change.
                final PickerGridViewAdapter adapter = new PickerGridViewAdapter(titles,context,isPress);
                gridview.setAdapter(adapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int whichChoice, long id) {
                        if(dishMenu==null)
                            dishMenu = new DishMenu();

                        // Single choice: only the tapped index ends up true, all others false.
                        for(int i = 0;i<isPress.size();i++){
                            if(i!=whichChoice){
                                isPress.set(i,false);
                            }else{
                                isPress.set(i,true);
                            }
                        }

                        adapter.setIsPresses(isPress);
                        adapter.notifyDataSetChanged();

                        //这里设置菜牌的生效类型
                        switch (whichChoice){
                            case 0:
                                dishMenu.setMenuType(2); //线下
                                break;
                            case 1:
                                dishMenu.setMenuType(3); //线上
                                break;
                            case 2:
                                dishMenu.setMenuType(1); //线上线下
                                break;
                            default:break;
                        }
                    }
                });
                break;

            case 6: //灰色线
                convertView = View.inflate(context, R.layout.list_header, null);
                break;

            case 7: //生效门店
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_button_listitem,null);

                TextView tv_title = (TextView)convertView.findViewById(R.id.tv_title);
                tv_title.setText("设置生效门店");

                TextView tv_content = (TextView)convertView.findViewById(R.id.tv_content);
                // A null list, possible after setBranches(null), shows a count of 0.
                if(branches != null ){
                    tv_content.setText("生效门店总数:"+branches.size());
                }else{
                    tv_content.setText("生效门店总数:"+"0");
                }

                break;

            case 8: //设置菜品明细
                convertView = View.inflate(context, R.layout.adapter_dish_menu_add_button_listitem,null);

                TextView tv_title1 = (TextView)convertView.findViewById(R.id.tv_title);
                tv_title1.setText("设置菜牌明细");

                TextView tv_content1 = (TextView)convertView.findViewById(R.id.tv_content);
                // Shows the size of goodses, or 0 when it is null.
                if(goodses != null ){
                    tv_content1.setText("菜牌内菜品总数:"+goodses.size());
                }else{
                    tv_content1.setText("菜牌内菜品总数:"+"0");
                }

                break;
        }

        return convertView;
    }

    @Override
    public void onClickBack() {

    }

    @Override
    public void onClickSure(List<RemoteBranch> branches) {
        this.branches = branches;

        String branchId = "";
        // Joins the ids with commas and no spaces: ids 3 and 7 give "3,7", the same form the
        // constructor parses back.
        for(int i = 0;i<branches.size();i++){
            if(i==0){
                branchId = String.valueOf(branches.get(i).getId());
            }else{
                branchId = branchId +","+ String.valueOf(branches.get(i).getId());
            }
        }

        // If the selection is empty, the menu's branchIds is cleared, matching the row count of 0.
        if(dishMenu==null)
            dishMenu = new DishMenu();
        dishMenu.setBranchIds(branchId);

        // Redraws the rows so the new branch count shows, then restores the form's title bar and
        // its save button.
        notifyDataSetChanged();
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setTitleAndLeftButton("添加菜牌",1);
        setRightButton();
    }

    /**
     * Puts a save icon on the right of the main title bar; tapping it posts a START_ADD_DISH_MENU
     * event to the default EventBus for whichever subscriber handles it.
     */
    void setRightButton(){
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false,true,null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_ADD_DISH_MENU));
            }
        }, 0, R.drawable.icon_save);
    }

    @Override
    public void onClickTheSure(List<Goods> goodses) {

    }

    @Override
    public void onClickListSure(List<Goods> goodses) {
        // The goods are stored for row 8's count and converted into the submit form below.
        this.goodses = goodses;

        List<MenuGoodsSubmit> menuGoodsSubmits = new ArrayList<>();
        // One MenuGoodsSubmit per goods, carrying its id, sale price and both VIP prices, in the
        // same order as the selection.
        for(int i = 0;i<goodses.size();i++){
            MenuGoodsSubmit menuGoodsSubmit = new MenuGoodsSubmit();
            menuGoodsSubmit.setGoodsId(goodses.get(i).getId());
            menuGoodsSubmit.setSalePrice(goodses.get(i).getSalePrice());
            menuGoodsSubmit.setVipPrice(goodses.get(i).getVipPrice());
            menuGoodsSubmit.setVipPrice2(goodses.get(i).getVipPrice2());
            menuGoodsSubmits.add(menuGoodsSubmit);
        }

        // An empty selection clears the menu's menuGoodses, matching the row count of 0.
        if(dishMenu==null)
            dishMenu = new DishMenu();
        dishMenu.setMenuGoodses(menuGoodsSubmits);

        // Same refresh and title-bar reset as after a branch selection.
        notifyDataSetChanged();
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setTitleAndLeftButton("添加菜牌",1);
        setRightButton();
    }
}
