/*
 * Builds a fixed seven-row search form for a sales summary report and keeps the form's values in
 * its own fields. Rows 0 and 1 chain a date picker into a time picker to fill the start and end
 * texts. Row 2 takes a goods name, typed or scanned through CaptureActivity, and rows 3 and 4 open
 * an AddSthItemFragment whose choice comes back through onSelectedItem. Each row's TextWatcher or
 * callback writes into the shared fields, and getView reads them back, so a redraw restores what
 * was entered. Row 5 sends those fields to WebOper and posts them on the EventBus, and row 6
 * resets them all and redraws.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import de.greenrobot.event.EventBus;

import java.util.Calendar;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.ReportCollectSearchPara;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.ReportCollectSearchFragment;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * Acts both as the list adapter and as the selection callback handed to each AddSthItemFragment it
 * opens, so picked categories and branches land in this same instance.
 */
public class ReportBusinessCollectSearchAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {
    /**
     * Must be an Activity at runtime, because the camera button and the picker rows cast it to
     * start activities and add fragments.
     */
    private Context context;
    /**
     * Display text of the chosen branch; "" means none is chosen, and the branch row then shows
     * its hint.
     */
    private String branch = "";
    private String category = "";
    /**
     * Start and end texts read yyyy-MM-dd HH:mm once both pickers finish, or only the date part if
     * the time dialog is dismissed; both are passed on as is to the web call and the event.
     */
    private String start = "";
    private String end = "";
    /**
     * Mirrors the goods name box on every edit, so the search uses the typed text even when no
     * Goods object is set.
     */
    private String goodsName = "";
    /**
     * Views from the last drawn branch and category rows, so onSelectedItem can change their text
     * without a full redraw.
     */
    private TextView et_branch = null;
    private TextView et_cate = null;
    private EditText et_goodName = null;
    /**
     * Selected objects whose ids feed the search; a null one sends "" for that id.
     */
    private GoodsCategory goodsCategory;
    private RemoteBranch remoteBranch;
    /**
     * Set only through setGoods; while null, the goods id sent is "" and only the name filters by
     * goods.
     */
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    /**
     * Changes the id sent on the next search but not any visible row, since no row displays this
     * object.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    /**
     * Returns the box from the most recent draw of row 2, or null before that row has been drawn.
     */
    public EditText getEt_goodName() {
        return et_goodName;
    }

    public void setEt_goodName(EditText et_goodName) {
        this.et_goodName = et_goodName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    /**
     * Updates only the field; row 2 shows the new value the next time it is built.
     */
    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public ReportBusinessCollectSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Seven fixed rows: start time, end time, goods name, category, branch, then the search
        // and clear buttons.
        return 7;
    }

    @Override
    public Object getItem(int i) {
        // Rows are not backed by item objects, so there is nothing to return here, and every id
        // below is 0.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Builds each row fresh by position, ignoring the recycled view, and wires its listeners to
     * the shared fields; a position outside 0 to 6 returns the passed view unchanged.
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        switch (i) {
            case 0: {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                final TextView touchText = (TextView) view.findViewById(R.id.tv_content);
                // Restores a value set earlier; the watcher is added only below, so this setText
                // does not fire it.
                if (!start.equals("")) {
                    touchText.setText(start);
                }
                titleText.setText("开始时间");
                touchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap opens a new dialog set to today's date, with a new listener and
                        // so a fresh count.
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            // counts onDateSet callbacks; the time picker opens on the first one
                            private int count = 0;

                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                if (count == 0) {
                                    touchText.setText("");
                                }
                                count++;
                                int mYear = year;
                                int mMonth = month;
                                int mDay = day;

                                // The picker's month is zero based, hence the +1; month and day
                                // are padded to two digits, so month index 2 with day 5 gives
                                // -03-05 after the year.
                                touchText.setText(new StringBuilder().append(mYear)
                                        .append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                                        .append("-").append((mDay < 10) ? "0" + mDay : mDay));
                                // Only the first date callback opens the time dialog; a later one
                                // just rewrites the date text and drops any time added before.
                                if (count == 1) {
                                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                        private int count = 0;

                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            count++;
                                            if (count == 1) {
                                                // Appends to whatever the date step wrote, so hour 9
                                                // and minute 7 add " 09:07"; the final true argument
                                                // selects 24-hour mode.
                                                touchText.setText(touchText.getText().toString() + " " + new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
                                                        .append(":").append(minute < 10 ? "0" + minute : minute));
                                            }
                                        }
                                    }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                                }
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                touchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Also fires on programmatic setText, so start first holds the date alone
                        // and then the date plus time.
                        start = editable.toString();
                    }
                });
                touchText.setHint("请点击设置时间");
                // Not focusable, so a tap reaches the click listener and no keyboard is raised.
                touchText.setFocusable(false);
            }
            break;
            case 1: {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                final TextView touchText = (TextView) view.findViewById(R.id.tv_content);
                if (!end.equals("")) {
                    touchText.setText(end);
                }
                titleText.setText("结束时间");
                touchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                            // counts onDateSet callbacks; the date is shown and the time picker opens on the first one
                            private int count = 0;


                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                if (count == 0) {
                                    touchText.setText("");
                                }
                                count++;
                                int mYear = year;
                                int mMonth = month;
                                int mDay = day;
                                // Unlike the start row, the date is written only on the first
                                // callback; later callbacks leave the text as it is.
                                if (count == 1) {
                                    touchText.setText(new StringBuilder().append(mYear)
                                            .append("-").append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
                                            .append("-").append((mDay < 10) ? "0" + mDay : mDay));
                                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                        private int count = 0;

                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            count++;
                                            if (count == 1) {
                                                touchText.setText(touchText.getText().toString() + " " + new StringBuilder().append(hourOfDay < 10 ? "0" + hourOfDay : hourOfDay)
                                                        .append(":").append(minute < 10 ? "0" + minute : minute));
                                            }
                                        }
                                    }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                                }
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                touchText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same copy as for start, so end tracks the date and then the date with
                        // time.
                        end = editable.toString();
                    }
                });
                touchText.setHint("请点击设置时间");
                touchText.setFocusable(false);
            }
            break;
            case 2: {
                view = View.inflate(context, R.layout.adapter_dish_detail_button_add_common_listitem, null);
                TextView titleText = (TextView) view.findViewById(R.id.titleText);
                final EditText et = (EditText) view.findViewById(R.id.contentET);
                if (!goodsName.equals("")) {
                    et.setText(goodsName);
                }
                titleText.setText("菜品名称");
                et.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps goodsName in step with typing; the clear button and later redraws
                        // rely on this value.
                        goodsName = editable.toString();
                    }
                });
                et.setHint("请点击设置");
                // Stored so callers can reach the live box through getEt_goodName.
                this.et_goodName = et;
                Button btn_cam = (Button) view.findViewById(R.id.btn_cam);
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the scanner with request code 1 and extras type and text; under
                        // Android's rules the result returns to the activity's onActivityResult,
                        // not to this adapter.
                        Intent openCameraIntent = new Intent((Activity) context, CaptureActivity.class);
                        openCameraIntent.putExtra("type", "goods");
                        openCameraIntent.putExtra("text", "请扫商品条码或二维码");
                        ((Activity) context).startActivityForResult(openCameraIntent, 1);

                    }
                });
            }
            break;
            case 3: {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                final TextView touchText = (TextView) view.findViewById(R.id.tv_content);
                titleText.setText("分类");
                touchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap adds a new picker fragment over id_fragment_main;
                        // onSelectedItem expects the choice under the key CATEGORY.
                        AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
                        addSthItemFragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CATEGORY_SEARCH_SELECTED);
                        addSthItemFragment.setTitle("分类选择");
                        addSthItemFragment.setCallback(ReportBusinessCollectSearchAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, addSthItemFragment).commit();
                    }
                });
                touchText.setHint("请选择分类");
                touchText.setFocusable(false);
                // Shows the last chosen category name, or "" so the hint appears.
                touchText.setText(category);
                // Recorded on every draw so onSelectedItem writes into the view that is currently
                // shown.
                this.et_cate = touchText;
            }
            break;
            case 4: {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView titleText = (TextView) view.findViewById(R.id.tv_title);
                final TextView touchText = (TextView) view.findViewById(R.id.tv_content);
                titleText.setText("门店");
                touchText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the category row, with onSelectedItem expecting the key
                        // BRANCH.
                        AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
                        addSthItemFragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.BRANCH);
                        addSthItemFragment.setTitle("请选择门店");
                        addSthItemFragment.setCallback(ReportBusinessCollectSearchAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, addSthItemFragment).commit();
                    }
                });
                touchText.setHint("请点击设置门店");
                touchText.setFocusable(false);
                touchText.setText(branch);
                this.et_branch = touchText;
            }
            break;
            case 5: {
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button button = (Button) view.findViewById(R.id.brn_next);
                button.setText("搜索");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Ids go as strings, with "" for an unset choice, next to the raw start,
                        // end and goods name texts; the leading "1" is passed unchanged.
                        new WebOper().GetSingleGoodsSummary("1", goods == null ? "" : String.valueOf(goods.getId()), goodsCategory == null ? "" : String.valueOf(goodsCategory.getId()), start, end, goodsName, remoteBranch == null ? "" : String.valueOf(remoteBranch.getId()));
                        // The same values, with the full objects rather than ids, are bundled for
                        // subscribers of START_COLLECT_SEARCH.
                        ReportCollectSearchPara reportCollectSearchPara = new ReportCollectSearchPara();
                        reportCollectSearchPara.setBranch(remoteBranch);
                        reportCollectSearchPara.setCategory(goodsCategory);
                        reportCollectSearchPara.setGoods(goods);
                        reportCollectSearchPara.setGoodsName(goodsName);
                        reportCollectSearchPara.setStartTime(start);
                        reportCollectSearchPara.setEndTime(end);
                        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_COLLECT_SEARCH, reportCollectSearchPara));
                        // Turns the title bar's right button into a search icon whose handler adds
                        // a new ReportCollectSearchFragment and then clears the button again.
                        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, true, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new ReportCollectSearchFragment()).commit();
                                FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
                            }
                        }, 0, R.drawable.img_search);
                        // Afterwards removes the current content fragment, passing the title text
                        // and 1 to FragmentFactory.
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "销售汇总", 1);
                    }
                });
            }
            break;
            case 6: {
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button button = (Button) view.findViewById(R.id.brn_next);
                button.setText("清空");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each value becomes "", so the rows redraw showing their hints.
                        start = "";
                        end = "";
                        branch = "";
                        goodsName = "";
                        category = "";
                        goods = null;
                        goodsCategory = null;
                        remoteBranch = null;
                        // Redraws every row, so the time, name, category and branch rows rebuild
                        // from the cleared fields and the stored row views are replaced.
                        notifyDataSetChanged();

                    }
                });
            }
            break;
        }
        return view;
    }


    @Override
    public void onSelectedItem(final String key, final Object obj) {
        // Casts obj by key, so BRANCH must carry a RemoteBranch and CATEGORY a GoodsCategory; any
        // other key changes nothing.
        if (key.equals("BRANCH")) {
            remoteBranch = (RemoteBranch) obj;
            branch = ((RemoteBranch) obj).getName();
            // The branch row also restores this text from the field on a redraw.
            et_branch.setText(branch);
        } else if (key.equals("CATEGORY")) {
            goodsCategory = (GoodsCategory) obj;
            category = ((GoodsCategory) obj).getCategoryName();
            // et_cate is set when row 3 is drawn, and the category picker can only be opened from
            // that drawn row.
            et_cate.setText(category);
        }
    }

    @Override
    public void onBack() {
        // Clears the title bar's right button with the same call that the search icon's handler
        // makes.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
    }
}
