/*
 * Builds a fixed seven-row search form for the sale detail flow: start date and time, end date and
 * time, cashier, business type, sale code, a search button and a clear button. Date and time
 * pickers, a Spinner and a TextWatcher write the choices into fields. The cashier or store comes
 * back from AddSthItemFragment through onSelectedItem, which then redraws every row. getView
 * rebuilds each row from these fields, so the choices survive redraws. Search composes the two
 * time strings, starts a WebOper query and posts a SaleDetailFlowSearchPara as
 * START_SALE_DETAIL_FLOW_SEARCH. It then closes the form and sets the title bar's right button to
 * reopen it, while clear resets the fields and redraws.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.DateRange;
import sytadex.android.app.Entity.Employee;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.SaleDetailFlowSearchPara;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.MainTitleFragment;
import sytadex.android.app.Fragment.SaleDetailSearchFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.WebService.WebOper;

public class SaleDetailSearchListAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem{
    /**
     * Views from the rows last built; onSelectedItem writes a picked name straight into them.
     */
    TextView    et_branch,et_cashier,et_saleCode;
    Context     context;
    private  String startDate ;
    /**
     * Times are held as HH:mm text from the picker; the defaults come from DateRange's time
     * format.
     */
    private  String startTime;
    private  String endDate;
    private  String endTime;
    private List<String> cashierList = new ArrayList<>();
    /**
     * The Spinner's labels; their order sets the mapping, with index 0 giving refund "0" and index
     * 1 giving "1".
     */
    private List<String> cashTypes = new ArrayList<>();
    private RemoteBranch    branch;
    /**
     * Stays null until a cashier is picked; the query then gets an empty cashier id.
     */
    private Employee        employee;
    /**
     * The picked cashier's name, kept so that a rebuilt cashier row shows it again; null leaves
     * the hint showing.
     */
    private String cashier;
    private String refund = "0"; // 0：交易；1：退款；
    private String branchNames="";
    /**
     * Starts empty and is sent to the query as it is when nothing is typed.
     */
    private String saleCode="";
    private List<Integer> indexs = new ArrayList<>();
    public SaleDetailSearchListAdapter(Context c){
        // Both ends start on today's range, with its date and time parts stored separately.
        DateRange dateRange = DateUtil.getTodayRange();
        startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
        startTime = dateRange.getTimeSdf().format(dateRange.getStartTime());
        endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
        endTime = dateRange.getTimeSdf().format(dateRange.getEndTime());

        cashTypes.add("结账");
        cashTypes.add("退款");
        context=c;
    }
    @Override
    public int getCount() {
        // Must match the seven positions handled in getView.
        return 7;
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
        // Every case below replaces this row; only a position outside 0 to 6 would return this
        // generic row.
        view = view.inflate(context, R.layout.adapter_search_listitem, null);
        switch (i){
            case 0:{
                view = view.inflate(context, R.layout.adapter_search_edittext2_listitem,null);
                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                final Button    content1btn = (Button)view.findViewById(R.id.content1btn);
                final Button content2btn = (Button)view.findViewById(R.id.content2btn);
                tv_title.setText("开始时间");
                content1btn.setText(startDate);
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
                                // month and day are padded: month index 2 and day 7 give
                                // year-03-07.
                                finalDatePicker.setText(""+i+"-"+((i1+1<10)?("0"+(i1+1)):(i1+1))+"-"+(i2<10?("0"+i2):i2));
                                startDate=finalDatePicker.getText().toString();
                            }
                        },Calendar.getInstance().get(Calendar.YEAR),Calendar.getInstance().get(Calendar.MONTH),Calendar.getInstance().get(Calendar.DATE)).show();
                    }
                });
                // A local alias of the time button, captured by the listener so it can write the
                // picked time back.
                Button finalTimePicker = content2btn;
                content2btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // Hours and minutes are padded to two digits: 9 and 5 give 09:05.
                                finalTimePicker .setText(""+(hour<10?("0"+hour):hour)+":"+(minute<10?("0"+minute):minute));
                                startTime=finalTimePicker.getText().toString();
                            }
                        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();

                    }
                });
                // The stored time is shown, so a rebuild keeps the value picked earlier.
                content2btn.setText(startTime);
                break;
            }
            case 1:{
                view= view.inflate(context, R.layout.adapter_search_edittext2_listitem,null);
                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                final Button    content1btn = (Button)view.findViewById(R.id.content1btn);
                content1btn.setText(endDate);
                final Button content2btn = (Button)view.findViewById(R.id.content2btn);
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
                Button finalTimePicker1 = content2btn;
                content2btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                                // Same padding as the start time; the result goes into endTime.
                                finalTimePicker1 .setText(""+(hour<10?("0"+hour):hour)+":"+(minute<10?("0"+minute):minute));
                                endTime=finalTimePicker1.getText().toString();
                            }
                        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();

                    }
                });
                tv_title.setText("结束时间");
                content2btn.setText(endTime);
                break;
            }
            case 2:{
                view = view.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("收银员");
                 tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddSthItemFragment fragment = new AddSthItemFragment();
                        fragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CASHIER);
                        fragment.setTitle("收银员选择");
                        fragment.setCallback(SaleDetailSearchListAdapter.this);
                        ((Activity)context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main,fragment).commit();
                    }
                });
                 tv_content.setHint("请点击设置收银员");
                // A null name leaves the hint showing.
                tv_content.setText(cashier);
                et_cashier = tv_content;
                break;
            }
            case 3:{
                view = view.inflate(context, R.layout.adapter_search_listitem,null);
                TextView tv_title  = (TextView)view.findViewById(R.id.tv_title);
                Spinner spinner = (Spinner)view.findViewById(R.id.spinner);
                tv_title.setText("业务类型");
                // The Spinner is backed directly by cashTypes, so its positions follow that list's
                // order.
                ArrayAdapter<String> mAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, cashTypes);
                spinner.setAdapter(mAdapter);
                // A Spinner reports its selection once it is laid out, so it starts on the stored
                // choice and a rebuild keeps it.
                spinner.setSelection("1".equals(refund) ? 1 : 0);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        ((TextView) view).setTextColor(Color.BLACK);
                        // Position 0 means checkout and any other position means refund.
                        if(i==0) {
                            refund = "0";
                        }else{
                            refund = "1";
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                break;
            }
            case 4:{
                view = view.inflate(context, R.layout.adapter_search_edittext_listitem,null);
                TextView tv_title = (TextView)view.findViewById(R.id.tv_title);
                final EditText contentET = (EditText)view.findViewById(R.id.contentET);
                // Restores the typed code when the row is rebuilt.
                contentET.setText(saleCode);
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // The field is updated on every edit, so the search reads saleCode instead
                        // of the view, and a rebuilt row shows it again.
                        saleCode = editable.toString();
                    }
                });
                et_saleCode = contentET;
                tv_title.setText("流水号");
                break;
            }
            case 5:{
                view = view.inflate(context, R.layout.adapter_list_button_buttom,null);
                Button brn_next = (Button)view.findViewById(R.id.brn_next);
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Date and time are joined with a space: year-03-07 and 09:05 give
                        // year-03-07 09:05.
                        final String start=startDate+" "+startTime;
                        final String end= endDate+" "+endTime;
                        /**
                         * 缓存搜索条件记录
                         */
                        SaleDetailFlowSearchPara para = new SaleDetailFlowSearchPara();
                        // The parameters record the search conditions so that a listener of the
                        // event can reuse them.
                        para.setBranch(branch);
                        para.setEmployee(employee);
                        para.setEnd(end);
                        para.setStart(start);
                        para.setRefund(refund);
                        para.setSaleCode(saleCode);

                        /**
                         * 网络查询
                         */
                        new WebOper().GetSaleDetailFlow("1",saleCode,"",employee!=null?String.valueOf(employee.getId()):"",refund,start,end);

                        // Posted after the query starts, carrying the same conditions.
                        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_SALE_DETAIL_FLOW_SEARCH,para));

                        /**
                         * 移除当前fragment
                         */
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "交易流水",1);
                        /**
                         * 修复头部
                         */
                        final MainTitleFragment mainTitleFragment = (MainTitleFragment) MyResManager.getInstance().mainActivity.getFragmentManager().findFragmentById(R.id.id_fragment_title);
                        // The form is closed by now, so the title bar's right button becomes a
                        // search icon; clicking it adds a new SaleDetailSearchFragment to reopen
                        // the form.
                        mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //主界面切换Fragment
                                FragmentTransaction fragmentTransaction = MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().setTransition(FragmentTransaction.TRANSIT_EXIT_MASK);
                                fragmentTransaction.add(R.id.id_fragment_main,new SaleDetailSearchFragment()).commit();
                            }
                        }, 0, R.drawable.img_search);

                    }
                });
                brn_next.setText("搜索");
                break;
            }
            case 6:{
                view = view.inflate(context, R.layout.adapter_list_button_buttom,null);
                Button brn_next = (Button)view.findViewById(R.id.brn_next);
                brn_next.setText("清空");
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clear restores the constructor's today range and empties the cashier,
                        // type and sale code.
                        DateRange dateRange = DateUtil.getTodayRange();
                        startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
                        startTime = dateRange.getTimeSdf().format(dateRange.getStartTime());
                        endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
                        endTime = dateRange.getTimeSdf().format(dateRange.getEndTime());
                        employee = null;
                        cashier = null;
                        refund = "0";
                        saleCode = "";
                        // Redraws every row so that the buttons, Spinner and text field show the
                        // reset values.
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }

        return view;
    }

    @Override
    public void onSelectedItem(String action, Object o) {
        // Two actions are handled, "BRANCH" and "CASHIER"; any other action only leads to the
        // redraw below.
        if(action.equals("BRANCH")){
            this.branch = (RemoteBranch)o;
            FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null,0,0);
            et_branch.setText(branch.getName());
            this.branchNames = branch.getName();
        }else if(action.equals("CASHIER")){
            this.employee = (Employee)o;
            // Resets the title bar's right button as the picker closes, found here through the
            // adapter's own context.
            FragmentFactory.getMainTitleFragment( (Activity)context).setRightButton(false, false, null, null,0,0);
            // Shows the name at once and stores it so that the rebuild below and later ones keep
            // it.
            et_cashier.setText(employee.getName());
            cashier = employee.getName();
        }
        // Rebuilds every row from the fields.
        notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        // A dismissal without a choice also resets the title bar's right button and leaves the
        // current selections unchanged.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null,0,0);
    }
}
