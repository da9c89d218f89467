/*
 * Builds a fixed six-row search form for dish menus: start date, end date, a state choice, branch
 * selection, a scope choice and a search button. Every row is inflated again on each getView call.
 * Its shown value is restored from the fields startDate, endDate, statePosition, typePosition and
 * branches, while one DishMenuSearchPara collects the criteria as the user picks them. Picking
 * branches opens BranchSelectionListFragment with this adapter as its callback, and onClickSure
 * stores the result and rebuilds the rows. The search button writes the branch ids into the
 * parameters, posts them on the default EventBus and removes the content fragment.
 */
package sytadex.android.app.Adapter;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.DishMenuSearchPara;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Fragment.BranchSelectionListFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;

public class DishMenuSearchListAdapter extends BaseAdapter implements BranchSelectionListFragment.OnClickButtonListener {

    private Context context;
    /**
     * One parameter object serves for the adapter's whole life. Each row edits it in place, and
     * this same instance is posted when the search runs.
     */
    private DishMenuSearchPara searchPara = new DishMenuSearchPara();
    private List<RemoteBranch> branches;
    private String startDate;
    private String endDate;
    /**
     * These hold the index of the pressed cell in the state grid and the scope grid, so the
     * highlight survives when notifyDataSetChanged rebuilds the rows.
     */
    private int statePosition = 0;
    private int typePosition = 0;

    public DishMenuSearchListAdapter(Context context) {
        this.context = context;

        //设置默认值
        searchPara.setState(1);
        // State 1 matches the first state cell and type 1 matches the first scope cell, which is
        // why both positions start at 0.
        searchPara.setType(1);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The count is fixed at six, one row for each case in getView. Any other position falls
        // through the switch and gets back the view it was passed.
        return 6;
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
    public View getView(int parentIndex, View view, ViewGroup viewGroup) {
        // Each case inflates a new row and ignores the view passed in, because the rows use three
        // different layouts and the adapter declares only one view type.
        switch (parentIndex){
            case 0://选择生效时间起
                view = View.inflate(context,R.layout.adapter_common_item1,null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("生效时间");
                // Shows the last chosen date after a rebuild. Before any date is chosen the field
                // is null, so the hint shows instead.
                tv_content.setText(startDate);
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker always opens on today's date, not on the date already chosen.
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                int mYear = year;
                                int mMonth = monthOfYear;
                                int mDay = dayOfMonth;
                                // The picker month is zero-based, so one is added, and both the
                                // month and the day are zero-padded. For example, monthOfYear 2
                                // and dayOfMonth 5 give the text ending in -03-05.
                                tv_content.setText(mYear + "-" + ((mMonth+1) < 10 ? "0" + (mMonth+1) : (mMonth+1)) + "-" + (mDay < 10 ? "0" + mDay : mDay));

                                // The date goes into the parameters for the search and into the
                                // field so that it survives a row rebuild.
                                searchPara.setStartDate(tv_content.getText().toString());
                                startDate = tv_content.getText().toString();
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                tv_content.setHint("请点击设置时间");
                tv_content.setFocusable(false);
            break;
            case 1://选择生效时间止
                view = View.inflate(context,R.layout.adapter_common_item1,null);
                TextView tv_title1 = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_content1 = (TextView) view.findViewById(R.id.tv_content);
                tv_content1.setHint("请点击设置时间");
                tv_title1.setText("结束时间");
                tv_content1.setText(endDate);
                tv_content1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                int mYear = year;
                                int mMonth = monthOfYear;
                                int mDay = dayOfMonth;
                                tv_content1.setText(mYear + "-" + ((mMonth+1) < 10 ? "0" + (mMonth+1) : (mMonth+1)) + "-" + (mDay < 10 ? "0" + mDay : mDay));

                                searchPara.setEndDate(tv_content1.getText().toString());
                                // The end date is stored the same way as the start date: in the
                                // parameters and in the field kept for rebuilds.
                                endDate = tv_content1.getText().toString();

                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                tv_content1.setFocusable(false);
                break;
            case 2://选择菜牌状态
                view = View.inflate(context,R.layout.adapter_dish_menu_add_gridview_listitem,null);
                TextView titleText = (TextView) view.findViewById(R.id.titleText);
                titleText.setText("状态");
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                List<String> titles = new ArrayList<String>();
                titles.add("正常");
                titles.add("停用");
                // One flag per title. The chosen one is pressed; the first by default, matching state 1.
                final List<Boolean> isPress = new ArrayList<Boolean>();
                isPress.add(statePosition == 0);
                isPress.add(statePosition == 1);
                final PickerGridViewAdapter pickerGridViewAdapter = new PickerGridViewAdapter(titles,context,isPress);
                gridview.setAdapter(pickerGridViewAdapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Leaves exactly one flag set: only the tapped position stays true.
                        for(int i = 0;i<isPress.size();i++){
                            if(i==position){
                                isPress.set(i,true);
                            }else{
                                isPress.set(i,false);
                            }
                        }

                        //设置选择
                        searchPara.setState(position == 0 ? 1 : 0);
                        // The first cell sends state 1 and the second sends 0. The position is
                        // stored so that a rebuilt grid presses the same cell again.
                        statePosition = position;

                        // The same flag list is handed back, and notifyDataSetChanged makes the
                        // grid redraw the pressed cell.
                        pickerGridViewAdapter.setIsPresses(isPress);
                        pickerGridViewAdapter.notifyDataSetChanged();
                    }
                });

                break;
            case 3://选择生效门店
                view = View.inflate(context,R.layout.adapter_common_item1,null);
                TextView tv_title2 = (TextView) view.findViewById(R.id.tv_title);
                tv_title2.setText("生效门店");
                final TextView tv_content2 = (TextView) view.findViewById(R.id.tv_content);

                //如果当前已经设置了门店，则回显显示
                if(branches != null){
                    // Joins the branch names with commas, so branches A and B give "A,B". The
                    // names are written into branchIds only for display; the search button
                    // overwrites branchIds with ids.
                    String branchesStr = "";
                    for(int i=0;i<branches.size();i++){
                        if(i == 0)
                            branchesStr = branches.get(i).getName();
                        else
                            branchesStr += ","+branches.get(i).getName();
                    }

                    //设置数据
                    searchPara.setBranchIds(branchesStr);
                    tv_content2.setText(branchesStr);
                }
                tv_content2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap adds a new selection fragment into id_fragment_main through the
                        // main activity held by MyResManager. The fragment reports back through
                        // onClickSure or onClickBack on this adapter.
                        BranchSelectionListFragment f = new BranchSelectionListFragment();
                        f.setCallback(DishMenuSearchListAdapter.this);
                        MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, f).commit();
                    }
                });
                break;
            case 4://选择生效范围
                view = View.inflate(context,R.layout.adapter_dish_menu_add_gridview_listitem,null);
                TextView titleText2 = (TextView) view.findViewById(R.id.titleText);
                titleText2.setText("生效范围");
                GridView gridview2 = (GridView) view.findViewById(R.id.gridview);
                List<String> titles2 = new ArrayList<String>();
                titles2.add("线上线下");
                titles2.add("仅线下");
                titles2.add("仅线上");
                final List<Boolean> isPress2 = new ArrayList<Boolean>();
                // There is one flag per scope cell, so that only the stored position shows as
                // pressed.
                isPress2.add(typePosition == 0);
                isPress2.add(typePosition == 1);
                isPress2.add(typePosition == 2);
                final PickerGridViewAdapter pickerGridViewAdapter2 = new PickerGridViewAdapter(titles2,context,isPress2);
                gridview2.setAdapter(pickerGridViewAdapter2);
                gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        for(int i = 0;i<isPress2.size();i++){
                            if(i==position){
                                isPress2.set(i,true);
                            }else{
                                isPress2.set(i,false);
                            }
                        }

                        // The scope type is the position plus one: the first cell gives 1, the
                        // second 2 and the third 3.
                        searchPara.setType(position+1);
                        typePosition = position;

                        pickerGridViewAdapter2.setIsPresses(isPress2);
                        pickerGridViewAdapter2.notifyDataSetChanged();
                    }
                });
                break;
            case 5://搜索
                view = View.inflate(context,R.layout.adapter_list_button_buttom,null);
                Button brn_next = (Button) view.findViewById(R.id.brn_next);
                brn_next.setText("搜索");
                // On a tap, the handler collects the branch ids, posts START_SEARCH_DISH_MENU with
                // searchPara, and then removes the content fragment titled 菜牌管理.
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //将当前所选的门店数据放入查询条件
                        String branchIdsStr = "";
                        // Ids are joined with commas, so ids 3 and 7 give "3,7". With no branches
                        // chosen, the string stays empty and that empty value is sent.
                        if(branches != null){
                            for(int i=0;i<branches.size();i++){
                                if(i == 0)
                                    branchIdsStr = branches.get(i).getId()+"";
                                else
                                    branchIdsStr += ","+branches.get(i).getId();
                            }
                        }

                        //设置数据
                        searchPara.setBranchIds(branchIdsStr);

                        //搜索触发
                        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_SEARCH_DISH_MENU,searchPara));
                        //返回菜牌管理界面
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity),"菜牌管理",1);
                    }
                });
                break;
        }
        return view;
    }

    /**
     * Stores the chosen branches both in the field used for display and in the parameters. The
     * refresh rebuilds every row, so the branch row shows the new names.
     */
    @Override
    public void onClickSure(List<RemoteBranch> remoteBranches) {
        //将当前所选的门店显示到筛选菜单列表上
        branches = remoteBranches;
        searchPara.setRemoteBranchList(remoteBranches);
        this.notifyDataSetChanged();
    }

    /**
     * Going back leaves the current branch selection as it was.
     */
    @Override
    public void onClickBack() {

    }
}
