/*
 * Drives a fixed six-row search form for sales reconciliation: start and end date/time pickers,
 * cashier and branch selectors, a search button and a clear button. The chosen values live in the
 * adapter's fields. Dialogs and the selection fragment write to those fields, and getView reads
 * them back, so rebuilt rows keep the user's choices. Picking a cashier or branch opens
 * AddSthItemFragment with this adapter as its callback, and onSelectedItem stores the chosen
 * entity and refreshes. Search joins each date and time, calls the web service, posts an event
 * with the parameters, removes the form and adds a title-bar button that reopens it.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.FragmentTransaction;
import android.app.TimePickerDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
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
import sytadex.android.app.Entity.SaleDuizhangSearchPara;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.Fragment.MainTitleFragment;
import sytadex.android.app.Fragment.SaleDuizhangSearchFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.DateUtil;
import sytadex.android.app.WebService.WebOper;

public class SaleDuizhangSearchListAdapter extends BaseAdapter implements
		AddSthItemFragment.OnSelectedItem {

	/**
	 * Content views of the cashier and branch rows, captured in getView so onSelectedItem can set
	 * their text. They stay null until rows 2 and 3 have been drawn.
	 */
	private TextView et_branch;
	private TextView et_cashier;
	private RemoteBranch branch;
	private Employee employee;
	/**
	 * Display names are kept apart from the entities so getView can restore the row text. The
	 * clear button nulls both.
	 */
	private String branchNames;
	private String cashier;
	/**
	 * Date and time are held as separate strings and joined as "date time" when a search runs.
	 */
	private String startDate;
	private String startTime;
	private String endDate;
	private String endTime;

	private List<String> cashierList = new ArrayList<String>();
	private List<Integer> indexs = new ArrayList<Integer>();
	Context context;

	public SaleDuizhangSearchListAdapter(Context context) {
		// The range starts as today's range from DateUtil, formatted with that range's own date
		// and time formats.
		DateRange dateRange = DateUtil.getTodayRange();
		this.startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
		this.startTime = dateRange.getTimeSdf().format(dateRange.getStartTime());
		this.endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
		this.endTime = dateRange.getTimeSdf().format(dateRange.getEndTime());
		this.context = context;
	}

	@Override
	public int getCount() {
		// Fixed row count that matches cases 0 to 5 in getView.
		return 6;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every case from 0 to 5 replaces this view; only a position outside that range returns
		// it.
		View itemView = View
				.inflate(context, R.layout.adapter_search_listitem, null);

		switch (position) {
			// 开始时间
			case 0:
				itemView = View.inflate(context, R.layout.adapter_search_edittext2_listitem, null);
				TextView textView = (TextView) itemView.findViewById(R.id.tv_title);
				final Button datePicker = (Button) itemView.findViewById(R.id.content1btn);
				final Button timePicker = (Button) itemView.findViewById(R.id.content2btn);

				textView.setText("开始时间");
				datePicker.setText(startDate);
				datePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// The dialog opens on the current date, not on the date shown on the
						// button.
						new DatePickerDialog(
								context,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
														  int year, int monthOfYear, int dayOfMonth) {
										int mYear = year;
										int mMonth = monthOfYear;
										int mDay = dayOfMonth;
										// The picker's month is zero-based, hence the + 1, and
										// month and day are zero-padded. For example, monthOfYear
										// 8 and dayOfMonth 5 give "-09-05".
										datePicker.setText(
												new StringBuilder().append(mYear).append("-")
														.append((mMonth + 1) < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
														.append("-")
														.append((mDay < 10) ? "0" + mDay : mDay));
										// The stored value is read back from the button so it
										// always matches what is displayed.
										startDate = datePicker.getText().toString();
									}
								},
								Calendar.getInstance().get(Calendar.YEAR),
								Calendar.getInstance().get(Calendar.MONTH),
								Calendar.getInstance()
										.get(Calendar.DAY_OF_MONTH)).show();
					}
				});

				timePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Opens a 24-hour picker at the current time. Seconds are always written
						// as 00, so hour 9 and minute 5 give "09:05:00".
						new TimePickerDialog(
								context,
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker view,
														  int hourOfDay, int minute) {
										int mHour = hourOfDay;
										int mMinute = minute;
										timePicker
												.setText(new StringBuilder()
														.append((mHour < 10) ? "0" + mHour : mHour)
														.append(":")
														.append((mMinute < 10) ? "0" + mMinute
																: mMinute).append(":")
														.append("00"));
										startTime = timePicker.getText().toString();
									}
								}, Calendar.getInstance()
								.get(Calendar.HOUR_OF_DAY), Calendar
								.getInstance().get(Calendar.MINUTE), true)
								.show();
					}
				});

				timePicker.setText(startTime);

				break;
			// 结束时间
			case 1:
				// Same layout and dialogs as row 0, but every choice writes endDate or endTime
				// instead.
				itemView = View.inflate(context, R.layout.adapter_search_edittext2_listitem, null);
				textView = (TextView) itemView.findViewById(R.id.tv_title);
				final Button endDatePicker = (Button) itemView.findViewById(R.id.content1btn);
				final Button endTimePicker = (Button) itemView.findViewById(R.id.content2btn);
				endDatePicker.setText(endDate);
				endDatePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new DatePickerDialog(
								context,
								new DatePickerDialog.OnDateSetListener() {

									@Override
									public void onDateSet(DatePicker view,
										  int year, int monthOfYear, int dayOfMonth) {
										int mYear = year;
										int mMonth = monthOfYear;
										int mDay = dayOfMonth;
										endDatePicker.setText(
												new StringBuilder().append(mYear)
														.append("-")
														.append((mMonth + 1) < 10 ? "0" + (mMonth + 1)
																: (mMonth + 1))
														.append("-")
														.append((mDay < 10) ? "0" + mDay
																: mDay));
										endDate = endDatePicker.getText().toString();
									}
								},
								Calendar.getInstance().get(Calendar.YEAR),
								Calendar.getInstance().get(Calendar.MONTH),
								Calendar.getInstance()
										.get(Calendar.DAY_OF_MONTH)).show();
					}
				});

				endTimePicker.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						new TimePickerDialog(
								context,
								new TimePickerDialog.OnTimeSetListener() {
									@Override
									public void onTimeSet(TimePicker view,
														  int hourOfDay, int minute) {
										int mHour = hourOfDay;
										int mMinute = minute;
										endTimePicker.setText(new StringBuilder()
												.append((mHour < 10) ? "0" + mHour
														: mHour)
												.append(":")
												.append((mMinute < 10) ? "0" + mMinute
														: mMinute).append(":")
												.append("00"));
										endTime = endTimePicker.getText().toString();
									}
								}, Calendar.getInstance()
								.get(Calendar.HOUR_OF_DAY), Calendar
								.getInstance().get(Calendar.MINUTE), true)
								.show();
					}
				});

				textView.setText("结束时间");
				endTimePicker.setText(endTime);
				break;
			// 收银员
			case 2:

				itemView = View.inflate(context,
						R.layout.adapter_common_item1, null);
				TextView tv_title = (TextView) itemView
						.findViewById(R.id.tv_title);
				TextView tv_content = (TextView) itemView
						.findViewById(R.id.tv_content);
				tv_title.setText("收银员");
				// The selection fragment is added over the main container. The cast requires
				// context to be an Activity.
				tv_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
						addSthItemFragment
								.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CASHIER);
						addSthItemFragment.setTitle("收银员选择");
						addSthItemFragment
								.setCallback(SaleDuizhangSearchListAdapter.this);

						((Activity) context)
								.getFragmentManager()
								.beginTransaction()
								.add(R.id.id_fragment_main, addSthItemFragment)
								.commit();

					}
				});
				tv_content.setHint("请点击设置收银员");
				tv_content.setText(cashier);
				// Keeps this view so onSelectedItem can update its text before the list refreshes.
				et_cashier = tv_content;

				break;

			//门店
			case 3:

				// Same pattern as the cashier row, with the branch page type and title.
				itemView = View.inflate(context,
						R.layout.adapter_common_item1, null);
				tv_title = (TextView) itemView
						.findViewById(R.id.tv_title);
				tv_content = (TextView) itemView
						.findViewById(R.id.tv_content);
				tv_title.setText("门店");

				tv_content.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
						addSthItemFragment
								.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.BRANCH);
						addSthItemFragment.setTitle("门店选择");
						addSthItemFragment
								.setCallback(SaleDuizhangSearchListAdapter.this);

						((Activity) context)
								.getFragmentManager()
								.beginTransaction()
								.add(R.id.id_fragment_main, addSthItemFragment)
								.commit();
					}
				});
				tv_content.setHint("请点击设置门店");
				tv_content.setText(branchNames);
				// Kept for onSelectedItem, in the same way as et_cashier.
				et_branch = tv_content;

				break;

			//搜索按钮
			case 4:

				itemView = View.inflate(context,
						R.layout.adapter_list_button_buttom, null);

				Button btn = (Button) itemView
						.findViewById(R.id.brn_next);
				btn.setText("搜索");

				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						String start = startDate + " " + startTime;
						String end = endDate + " " + endTime;

						// The parameter object carries the chosen entities; null means no filter
						// was chosen.
						SaleDuizhangSearchPara saleDuizhangSearchPara = new SaleDuizhangSearchPara();
						saleDuizhangSearchPara.setBranch(branch);
						saleDuizhangSearchPara.setEmployee(employee);
						saleDuizhangSearchPara.setEndTime(end);
						saleDuizhangSearchPara.setStartTime(start);

                        WebOper webOper = new WebOper();
						// A missing employee or branch is sent as an empty id string.
						webOper.GetSaleDuiZhangList("1", employee!= null ? String.valueOf(employee.getId()) : "",start, end, branch !=null ? String.valueOf(branch.getId()) : "");

						EventBus.getDefault().post(
								new EventEntity(
										EventEntity.EVENT_TYPE.START_SALE_DUIZHANG_SEARCH,
										saleDuizhangSearchPara));

						// Removes the form from the content area, then gives the title bar a
						// search button that adds a new SaleDuizhangSearchFragment.
						FragmentFactory.removeContentFragment(
								FragmentFactory.getContentFragment(MyResManager
										.getInstance().mainActivity), "收银对账",
								1);

						MainTitleFragment mainTitleFragment = (MainTitleFragment) (MyResManager
								.getInstance().mainActivity.getFragmentManager()).findFragmentById(R.id.id_fragment_title);
						mainTitleFragment.setRightButton(false, true, null,
								new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										MyResManager
												.getInstance().mainActivity
												.getFragmentManager()
												.beginTransaction()
												.setTransition(FragmentTransaction.TRANSIT_EXIT_MASK)
												.add(R.id.id_fragment_main,
														new SaleDuizhangSearchFragment())
												.commit();
									}
								}, 0, R.drawable.img_search);
					}
				});

				break;

			case 5:

				itemView = View.inflate(context,
						R.layout.adapter_list_button_buttom, null);

				Button btn2 = (Button) itemView
						.findViewById(R.id.brn_next);
				btn2.setText("清空");
				btn2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Restores the constructor's default range and drops the chosen cashier
						// and branch. notifyDataSetChanged then redraws every row from the reset
						// fields.
						DateRange dateRange = DateUtil.getTodayRange();
						startDate = dateRange.getDateSdf().format(dateRange.getStartTime());
						startTime = dateRange.getTimeSdf().format(dateRange.getStartTime());
						endDate = dateRange.getDateSdf().format(dateRange.getEndTime());
						endTime = dateRange.getTimeSdf().format(dateRange.getEndTime());
						employee = null;
						cashier = null;
						branch = null;
						branchNames = null;
						notifyDataSetChanged();
					}
				});
				break;

			default:
				break;
		}

		return itemView;
	}

	@Override
	public void onSelectedItem(String tag, Object entity) {
		// A null tag throws here. A tag other than BRANCH or CASHIER changes nothing but still
		// triggers the refresh at the end.
		if (tag.equals("BRANCH")) {
			branch = (RemoteBranch) entity;
			// The branch path hides the title bar's right button through MyResManager's main
			// activity, while the cashier path goes through context.
			FragmentFactory
					.getMainTitleFragment(
							MyResManager.getInstance().mainActivity)
					.setRightButton(false, false, null, null, 0, 0);
			// et_branch must already be set by getView for row 3, or this call throws.
			et_branch.setText(branch.getName());
			branchNames = branch.getName();
		} else {
			if (tag.equals("CASHIER")) {
				employee = (Employee) entity;
				FragmentFactory.getMainTitleFragment((Activity) context)
						.setRightButton(false, false, null, null, 0, 0);
				// et_cashier must already be set by getView for row 2.
				et_cashier.setText(employee.getName());
				cashier = employee.getName();
			}

		}
		// Redraws the rows so getView writes the stored names into the freshly inflated views.
		notifyDataSetChanged();

	}

	@Override
	public void onBack() {

	}

}
