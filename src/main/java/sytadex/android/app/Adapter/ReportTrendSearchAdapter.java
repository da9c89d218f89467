/*
 * Builds a fixed five-row search form for the sales trend report: start date, end date, store, a
 * search button and a clear button. The fields startDate, endDate, branch and branchName hold the
 * user's choices, and getView rebuilds each row from them. The date pickers write the dates, and
 * the store picker fragment writes the store back through onSelectedItem. Search packs the fields
 * into a SaleTrendSearchPara and posts START_SEARCH_REPORT_TREND on the EventBus. It then closes
 * the form and sets the title bar's right button to reopen it, while clear resets the fields and
 * redraws the rows.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.SaleTrendSearchPara;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.MainTitleFragment;
import sytadex.android.app.Fragment.ReportTrendSearchFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;

/**
 * Implements the picker callback so that AddSthItemFragment, opened from row 2, can hand the
 * chosen store back to this adapter.
 */
public class ReportTrendSearchAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {

    private Context context;
    /**
     * Dates are held as text: the constructor and clear use DateRange's date format, and the
     * picker writes year-MM-dd; search appends a time of day to them.
     */
    private  String startDate ;
    private  String endDate;
    /**
     * Stays null until a store is picked and is passed to the search parameters as it is, null
     * included.
     */
    private RemoteBranch branch;
    /**
     * Kept apart from branch so that a rebuilt store row can show the chosen name again.
     */
    private String branchName;
    private  TextView textView;
    /**
     * The content view of the store row last built; onSelectedItem writes the picked name into it
     * straight away.
     */
    private  TextView  et_branch;
    /**
     * Both dates start on today's range, so a search with no changes covers today only.
     */
    public ReportTrendSearchAdapter(Context c){
        context = c;
        DateRange dateRange = DateUtil.getTodayRange();
        startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
        endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
    }
    @Override
    public int getCount() {
        // Must match the five positions handled in getView; any extra position would return the
        // row it was handed, unchanged.
        return 5;
    }

    @Override
    public Object getItem(int i) {
        // Rows hold no data items and are told apart only by position, so no item or id is
        // returned.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each call inflates a fresh row and ignores the recycled one, so every row's listeners
        // and text always come from the current fields.
        switch (i){
            case 0:{
                view = view.inflate(context, R.layout.adapter_search_edittext2_listitem,null);
                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                final Button    content1btn = (Button)view.findViewById(R.id.content1btn);
                Button content2btn = (Button)view.findViewById(R.id.content2btn);
                // The layout has two buttons; only the date one is used here, and the time button
                // is hidden but still takes its space.
                content2btn.setVisibility(View.INVISIBLE);
                tv_title.setText("开始时间");
                content1btn.setText(startDate);
                 // A local alias of the button, captured by the dialog listener so it can write
                 // the picked date back.
                 Button finalDatePicker = content1btn;
                 content1btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog always opens on today's date, not on the date the button
                        // shows.
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                // The month from the picker counts from 0, so 1 is added, and the
                                // month and day are padded to two digits: month index 2 and day 7
                                // give year-03-07.
                                finalDatePicker.setText(""+i+"-"+((i1+1<10)?("0"+(i1+1)):(i1+1))+"-"+(i2<10?("0"+i2):i2));
                                // The date is copied from the button into the field, which is what
                                // the search and any later rebuild read.
                                startDate=finalDatePicker.getText().toString();
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DATE)).show();
                    }
                });
                break;
            }
            case 1:{
                view = view.inflate(context, R.layout.adapter_search_edittext2_listitem,null);
                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                final Button    content1btn = (Button)view.findViewById(R.id.content1btn);
                Button content2btn = (Button)view.findViewById(R.id.content2btn);
                content2btn.setVisibility(View.INVISIBLE);
                tv_title.setText("结束时间");
                content1btn.setText(endDate);
                Button finalDatePicker1 = content1btn;
                content1btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                                // Same formatting as the start date; the result goes into endDate.
                                finalDatePicker1.setText(""+i+"-"+((i1+1<10)?("0"+(i1+1)):(i1+1))+"-"+(i2<10?("0"+i2):i2));
                                endDate=finalDatePicker1.getText().toString();
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DATE)).show();
                    }
                });
                break;
            }
            case 2:
            {
                // The store row shows the chosen name, or the hint while no store is set.
                view = view.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("门店");
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the store picker over the main container; the choice comes back
                        // through onSelectedItem, and a dismissal without a choice comes back
                        // through onBack.
                        AddSthItemFragment fragment = new AddSthItemFragment();
                        fragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.BRANCH);
                        fragment.setTitle("门店选择");
                        fragment.setCallback(ReportTrendSearchAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                    }
                });
                tv_content.setHint("请点击设置门店");
                tv_content.setText(branchName);
                 // Kept so that onSelectedItem can update this row without a rebuild.
                 et_branch = tv_content;
                break;
            }
            case 3:
            {
                view = view.inflate(context, R.layout.adapter_list_button_buttom,null);
                Button brn_next = (Button)view.findViewById(R.id.brn_next);
                brn_next.setText("搜索");
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The range runs from the start date's 00:00 to the end date's 23:59.
                        String startTime = startDate+" 00:00";
                        // The range covers whole days: a start date and end date of year-03-07
                        // give year-03-07 00:00 to year-03-07 23:59.
                        String endTime = endDate+" 23:59";
                        SaleTrendSearchPara para = new SaleTrendSearchPara();
                        para.setRemoteBranch(branch);
                        para.setStartDate(startTime);
                        // The store may still be null here when none was picked.
                        para.setEndData(endTime);
                        // ReportTrendMainFragment requests with these on START_SEARCH_REPORT_TREND.
                        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_SEARCH_REPORT_TREND,para));

                        /**
                         * 移除当前fragment
                         */
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "销售趋势",1);
                        /**
                         * 修复头部
                         */
                        MainTitleFragment mainTitleFragment = (MainTitleFragment) MyResManager.getInstance().mainActivity.getFragmentManager().findFragmentById(R.id.id_fragment_title);
                        // The form is closed by now, so the title bar's right button becomes a
                        // search icon; clicking it adds a new ReportTrendSearchFragment to reopen
                        // the form.
                        mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //主界面切换Fragment
                                FragmentTransaction fragmentTransaction = MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK);
                                fragmentTransaction.add(R.id.id_fragment_main,new ReportTrendSearchFragment()).commit();
                            }
                        }, 0, R.drawable.img_search);
                    }
                });
                break;
            }
            case 4:{
                view = view.inflate(context, R.layout.adapter_list_button_buttom,null);
                Button brn_next = (Button)view.findViewById(R.id.brn_next);
                brn_next.setText("清空");
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clear restores the same defaults as the constructor: today's range and
                        // no store.
                        DateRange dateRange = DateUtil.getTodayRange();
                        startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
                        endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
                        branch = null;
                        branchName = null;
                        // Redraws every row so that the buttons and the store row show the reset
                        // values.
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }

        return view;
    }


    @Override
    public void onSelectedItem(String action, Object object) {
        // Only the "BRANCH" action is handled; any other action is ignored.
        if(action.equals("BRANCH")){
            branch = (RemoteBranch)object;
            // Resets the title bar's right button as the picker closes.
            FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null,0,0);
            // Updates the visible row at once and stores the name so that later rebuilds keep
            // showing it.
            et_branch.setText(branch.getName());
            branchName = branch.getName();
        }
    }


    @Override
    public void onBack() {
        // A dismissal without a choice also resets the title bar's right button and leaves the
        // current store unchanged.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null,0,0);
    }


}
