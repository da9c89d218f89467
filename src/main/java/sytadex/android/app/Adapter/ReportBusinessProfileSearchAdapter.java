/*
 * Builds a five-row search form for a business report: a start time row, an end time row, a branch
 * row, then a search button and a clear button. The time rows open a date dialog followed by a
 * time dialog and write the result into the row's text, and a text watcher copies that text into
 * the start or end field. The branch row opens a picker fragment that calls back onSelectedItem,
 * which stores the chosen branch. The search button sends the collected fields to the web layer,
 * while the clear button and the picker callback both call notifyDataSetChanged so the rows are
 * rebuilt from the fields.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.ReportBusinessProfileSearchFragment;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * The adapter is its own branch-picker callback, so the picker fragment reports its choice
 * straight into this adapter's fields.
 */
public class ReportBusinessProfileSearchAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem{


    /**
     * Used to inflate rows and to show dialogs; the branch row casts it to Activity to reach the
     * fragment manager, so it must be an Activity.
     */
    private Context context;
    /**
     * Empty means nothing picked yet; the clear button sets these back to empty.
     */
    private String start = "";
    private String end = "";
    /**
     * The display name shown in the branch row; it is filled only by onSelectedItem.
     */
    private String branch = "";
    /**
     * The chosen branch; null means none is chosen, and then search falls back to the tenant's own
     * branch id.
     */
    private RemoteBranch remoteBranch;

    public ReportBusinessProfileSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // The rows are fixed: 0 start time, 1 end time, 2 branch, 3 search, 4 clear, and the
        // switch in getView must match these positions.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data objects, because the form state lives in the fields.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        switch (position) {
            case 0:
                // inflate is static, so the call works even when convertView is null; each call
                // builds a new row, which then shows the current field value.
                convertView = convertView.inflate(context, R.layout.adapter_common_item1, null);
                final TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
                final TextView tv_content = (TextView) convertView.findViewById(R.id.tv_content);
                // An empty field leaves the text blank so that the hint shows.
                if (!start.equals("")) tv_content.setText(start);
                tv_title.setText("开始时间");
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
                            // Counts the onDateSet calls for this one dialog, so the text is
                            // cleared and the time dialog is opened only on the first call.
                            private int count = 0;

                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                if (count == 0) tv_content.setText("");
                                count += 1;
                                final int mYear = year;
                                final int mMonth = month;
                                final int mDay = day;
                                // The picker's month is zero-based, so 1 is added, and a month or
                                // day under 10 gets a leading zero; month 0 with day 5 gives
                                // -01-05.
                                tv_content.setText(mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1) + "-" +
                                        (mDay < 10 ? ("0" + mDay) : (mDay)));
                                if (count == 1) {
                                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                        // Counts onTimeSet calls, so the time is appended only
                                        // once per dialog.
                                        private int count = 0;

                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            count += 1;
                                            // Adds a space and a 24-hour HH:mm time after the date
                                            // already in the text; hour 9 with minute 7 gives
                                            // 09:07.
                                            if (count == 1)
                                                tv_content.setText(tv_content.getText().toString() + " " + ((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                                        ((minute < 10) ? "0" + minute : minute)));
                                        }
                                    }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                                }
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                tv_content.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps start in step with the row text, so the search button and a
                        // rebuilt row both see the picked date and time; each setText in the
                        // pickers passes through here.
                        start = editable.toString();
                    }
                });
                tv_content.setHint("请点击设置时间");
                // The row is not focusable, so taps reach the click listener instead of starting
                // an edit.
                tv_content.setFocusable(false);
                break;
            case 1:
                convertView = convertView.inflate(context, R.layout.adapter_common_item1, null);
                final TextView tv_titlee = (TextView) convertView.findViewById(R.id.tv_title);
                final TextView tv_contente = (TextView) convertView.findViewById(R.id.tv_content);
                // This row follows the same flow as the start row but writes into end.
                if (!end.equals("")) tv_contente.setText(end);
                tv_titlee.setText("结束时间");
                tv_contente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new android.app.DatePickerDialog(context, new android.app.DatePickerDialog.OnDateSetListener() {
                            private int count = 0;

                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                                if (count == 0) tv_contente.setText("");
                                count += 1;
                                final int mYear = year;
                                final int mMonth = month;
                                final int mDay = day;
                                // Here the date text and the time dialog both wait for the first
                                // call, so later calls of this listener change nothing.
                                if (count == 1) {
                                    tv_contente.setText(mYear + "-" + (mMonth + 1 < 10 ? "0" + (mMonth + 1) : mMonth + 1) + "-" +
                                            (mDay < 10 ? ("0" + mDay) : (mDay)));
                                    new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                                        private int count = 0;

                                        @Override
                                        public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                                            count += 1;
                                            if (count == 1)
                                                tv_contente.setText(tv_contente.getText().toString() + " " + ((hourOfDay < 10 ? "0" + hourOfDay : hourOfDay) + ":" +
                                                        ((minute < 10) ? "0" + minute : minute)));
                                        }
                                    }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                                }
                            }
                        }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH),
                                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show();
                    }
                });
                tv_contente.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Keeps end in step with the row text for the search button and for
                        // rebuilt rows.
                        end = editable.toString();
                    }
                });
                tv_contente.setHint("请点击设置时间");
                tv_contente.setFocusable(false);
                break;
            case 2:
                convertView = convertView.inflate(context, R.layout.adapter_common_item1, null);
                final TextView tv_titleee = (TextView) convertView.findViewById(R.id.tv_title);
                final TextView tv_contentee = (TextView) convertView.findViewById(R.id.tv_content);
                // There is no text watcher on this row; onSelectedItem sets the field and rebuilds
                // the rows instead.
                if (!branch.equals("")) tv_contentee.setText(branch);
                tv_titleee.setText("门店");
                tv_contentee.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
                        addSthItemFragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.BRANCH);
                        addSthItemFragment.setTitle("门店选择");
                        // The picker reports a choice to onSelectedItem and a return without one
                        // to onBack.
                        addSthItemFragment.setCallback(ReportBusinessProfileSearchAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, addSthItemFragment).commit();
                    }
                });
                tv_contentee.setHint("请点击设置门店");
                tv_contentee.setFocusable(false);
                break;
            case 3:
                convertView = convertView.inflate(context, R.layout.adapter_list_button_buttom, null);
                final Button button = (Button) convertView.findViewById(R.id.brn_next);
                button.setText("搜索");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the raw start and end texts, which may be empty, along with the
                        // chosen branch id, or the tenant's branch id when none is chosen.
                        new WebOper().GetBusiinessReport(start, end, remoteBranch == null ? MyResManager.getInstance().remoteTenantInformation.getBranchId() : remoteBranch.getId());
                        // Then puts a search icon on the main title's right button; tapping it
                        // reopens this search form and resets the button again.
                        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, true, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new ReportBusinessProfileSearchFragment()).commit();
                                FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
                            }
                        }, 0, R.drawable.img_search);
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity),"营业概况",1);
                    }
                });
                break;
            case 4:
                convertView = convertView.inflate(context, R.layout.adapter_list_button_buttom, null);
                final Button buttonn = (Button) convertView.findViewById(R.id.brn_next);
                buttonn.setText("清空");
                buttonn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Empty values make the rebuilt rows show their hints again.
                        start = "";
                        end = "";
                        branch = "";
                        // Clearing remoteBranch also makes the next search fall back to the
                        // tenant's branch.
                        remoteBranch = null;
                        notifyDataSetChanged();
                    }
                });
                break;
        }
        return convertView;
    }

    @Override
    public void onSelectedItem(String pageType, Object object) {
        // pageType is not read; the object is cast straight to RemoteBranch, matching the BRANCH
        // picker opened from row 2.
        remoteBranch = (RemoteBranch) object;
        // The name drives the text of row 2, while the id stays in remoteBranch for the search.
        branch = remoteBranch.getName();
        notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        // When the picker signals back, resets the main title's right button, passing no text,
        // listener or icon.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
    }
}
