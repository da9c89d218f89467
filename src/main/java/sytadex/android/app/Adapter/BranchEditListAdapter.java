/*
 * Drives an editable form for one RemoteBranch, either a new empty one (add mode) or an existing
 * one; each list position is one field built in getView. Text rows copy every edit back into the
 * shared branch through TextWatchers, switch rows flip its boolean flags, and the area row opens a
 * picker fragment whose choice comes back through onSelectedItem. Toggling tinyhall or takeout
 * calls notifyDataSetChanged so getCount can add or remove rows. Add mode always stops after the
 * tinyhall switch. getBranch exposes the same object the rows edit, and an optional
 * onBackToBranchEditListener is told after an area is applied.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Entity.Area;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.ViewUtil;

/**
 * 门店编辑
 */
public class BranchEditListAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {

    /**
     * The object every row reads from and every watcher, switch and time picker writes into. In
     * add mode it is a fresh RemoteBranch, not the one passed to the constructor.
     */
    private RemoteBranch branch;

    /**
     * When true, getCount is fixed at 9 whatever the branch flags say.
     */
    private boolean isAdd;

    /**
     * Inflates rows and is cast to Activity to reach the FragmentManager for dialogs and the area
     * picker. Any other Context makes those taps throw ClassCastException.
     */
    private Context context;

    /**
     * isAdd is unboxed, so passing null throws NullPointerException. In add mode the branch
     * argument is replaced by a new object right after being stored.
     */
    public BranchEditListAdapter(RemoteBranch branch, Context context, Boolean isAdd) {

        this.branch = branch;
        this.context = context;
        this.isAdd = isAdd;
        if (isAdd) this.branch = new RemoteBranch();
    }

    public onBackToBranchEditListener getCallback() {
        return callback;
    }

    public void setCallback(onBackToBranchEditListener callback) {
        this.callback = callback;
    }

    /**
     * Optional listener; each use checks it for null first, so leaving it unset is allowed.
     */
    onBackToBranchEditListener callback;

    /**
     * Returns the live field rather than a copy, so it already holds every keystroke, toggle and
     * picked time made so far.
     */
    public RemoteBranch getBranch() {
        return branch;
    }

    /**
     * Does not refresh the list by itself. Existing watchers and switch listeners refer to the
     * field, not to a captured object, so after this call they write into the new branch.
     */
    public void setBranch(RemoteBranch branch) {
        this.branch = branch;
    }

    @Override
    public int getCount() {
        // Add mode shows positions 0–8: code, name, area, separator, contact, phone, address,
        // separator and the tinyhall switch, even if that switch is turned on.
        if (isAdd) return 9;
        // For an existing branch: without tinyhall, 9 rows end at the switch. With tinyhall but no
        // takeout, 12 rows add the buffet, pickup and takeout switches (9–11). With both flags
        // set, 16 rows also add the four delivery fields (12–15).
        return branch.isTinyhall() ?
                (branch.isTinyhall() && !branch.isTakeout() ? 12 : branch.isTakeout() ? 16 : 0) : 9;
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

        // Nothing is recycled: each call inflates a new row and attaches new listeners. The form's
        // state therefore lives only in branch, and a rebind redraws every row from it.
        switch (position) {

            case 0://编码
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title10 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content10 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view10 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title10.setText("编码");
                // The code cannot be typed into. Focus is turned off, a tap only shows a notice
                // dialog, and with no watcher on this row branch's code is never changed by the
                // form.
                et_content10.setFocusable(false);
                et_content10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog dialog = CommonDialog.newInstance(0, true);
                        dialog.setContent("编码不可编辑", "好的", "");
                        dialog.show(((Activity) context).getFragmentManager(), "");
                    }
                });
                if (null != branch) et_content10.setText(branch.getCode());
                break;
            case 1://名称
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title11 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content11 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view11 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title11.setText("名称");
                // The watcher is attached before setText below. Binding the row therefore fires it
                // once and writes the shown text straight back, so a null name ends up as an empty
                // string in branch.
                et_content11.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setName(s.toString());
                    }
                });
                if (null != branch) et_content11.setText(branch.getName());
                break;
            case 2://区域
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView view221 = (TextView) convertView.findViewById(R.id.text_xin);
                // The required-field star is made visible for the area. The field itself is
                // read-only, and a tap opens the area picker instead.
                view221.setVisibility(View.VISIBLE);
                TextView tv_title221 = (TextView) convertView.findViewById(R.id.titleText);
                tv_title221.setText("区域");
                final EditText et_content221 = (EditText) convertView.findViewById(R.id.contentET);
                et_content221.setFocusable(false);
                if (null != branch) et_content221.setText(branch.getAreaName());
                et_content221.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is added over the container id_fragment_main with this
                        // adapter as its callback. Its choice arrives in onSelectedItem, which
                        // updates branch and redraws this row.
                        AddSthItemFragment fragment = new AddSthItemFragment();
                        fragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.AREA);
                        fragment.setTitle("区域选择");
                        fragment.setCallback(BranchEditListAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                    }
                });

                break;
            case 3://分隔头
                // Separator row between the store identity block and the contact block; it has no
                // listeners.
                convertView = View.inflate(context, R.layout.list_header, null);
                break;
            case 4://联系人
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title2 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content2 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view2 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title2.setText("联系人");
                // Same two-way binding as the name row: each edit replaces branch's contact with
                // the full current text.
                et_content2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setContacts(s.toString());
                    }
                });
                if (null != branch) et_content2.setText(branch.getContacts());
                break;
            case 5://联系电话
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title222 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content222 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view222 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title222.setText("手机号");
                // A tap shows a notice about where the phone number is changed, and the watcher
                // below keeps branch's phone equal to the field's text.
                et_content222.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonDialog dialog = CommonDialog.newInstance(0, true);
                        dialog.setContent("修改手机号需登录该门店帐号在绑定手机功能中", "好的", "");
                        dialog.show(((Activity) context).getFragmentManager(), "");
                    }
                });
                et_content222.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setPhone(s.toString());
                    }
                });
                if (null != branch) et_content222.setText(branch.getPhone());
                break;
            case 6://地址
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title5 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content5 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view5 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title5.setText("地址");
                et_content5.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setAddress(s.toString());
                    }
                });
                if (null != branch) et_content5.setText(branch.getAddress());
                break;
            case 7://分隔头
                convertView = View.inflate(context, R.layout.list_header, null);
                break;
            case 8://微餐厅开通状态
                // Flipping tinyhall changes getCount in edit mode (9 versus 12 or 16), so
                // notifyDataSetChanged is what adds or removes the rows after this one.
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView view223 = (TextView) convertView.findViewById(R.id.text_xin);
                // The star is hidden on switch rows; it stays in the layout so the title keeps its
                // position.
                view223.setVisibility(View.INVISIBLE);
                TextView tv_title223 = (TextView) convertView.findViewById(R.id.titleText);
                tv_title223.setText("是否开通微餐厅");
                final Button btn_switch223 = (Button) convertView.findViewById(R.id.btn_switch);
                // The button is drawn from the current flag, so after a rebind it matches branch
                // rather than any earlier tap.
                ViewUtil.switchButton(branch.isTinyhall() ? 1 : 0, btn_switch223);
                btn_switch223.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (branch.isTinyhall()) {
                            branch.setIsTinyhall(false);
                            ViewUtil.switchButton(0, btn_switch223);
                            notifyDataSetChanged();
                        } else {
                            branch.setIsTinyhall(true);
                            ViewUtil.switchButton(1, btn_switch223);
                            notifyDataSetChanged();
                        }

                    }
                });
                break;
            case 9://开通了微餐厅可以得到自助点餐   否则不能
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView view6 = (TextView) convertView.findViewById(R.id.text_xin);
                view6.setVisibility(View.INVISIBLE);
                TextView tv_title6 = (TextView) convertView.findViewById(R.id.titleText);
                tv_title6.setText("自助点餐");
                Button btn_switch3 = (Button) convertView.findViewById(R.id.btn_switch);
                // Buffet does not feed into getCount; the notifyDataSetChanged calls below only
                // redraw the rows from branch.
                ViewUtil.switchButton(branch.isBuffet() ? 1 : 0, btn_switch3);
                btn_switch3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (branch.isBuffet()) {
                            branch.setIsBuffet(false);
                            ViewUtil.switchButton(0, (Button) v);
                            notifyDataSetChanged();
                        } else {
                            branch.setIsBuffet(true);
                            ViewUtil.switchButton(1, (Button) v);
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 10://到店自取
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView view8 = (TextView) convertView.findViewById(R.id.text_xin);
                view8.setVisibility(View.INVISIBLE);
                TextView tv_title8 = (TextView) convertView.findViewById(R.id.titleText);
                tv_title8.setText("到店自取");
                final Button btn_switch4 = (Button) convertView.findViewById(R.id.btn_switch);
                ViewUtil.switchButton(branch.isInvite() ? 1 : 0, btn_switch4);
                // Only the flag and this button change. No rebind is requested because no other
                // row reads the pickup flag.
                btn_switch4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (branch.isInvite()) {
                            branch.setIsInvite(false);
                            ViewUtil.switchButton(0, (Button) v);
                        } else {
                            branch.setIsInvite(true);
                            ViewUtil.switchButton(1, (Button) v);
                        }
                    }
                });
                break;
            case 11://是否外卖
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView view7 = (TextView) convertView.findViewById(R.id.text_xin);
                view7.setVisibility(View.INVISIBLE);
                TextView tv_title7 = (TextView) convertView.findViewById(R.id.titleText);
                tv_title7.setText("是否外卖");
                Button btn_switch2 = (Button) convertView.findViewById(R.id.btn_switch);
                // Takeout decides whether rows 12–15 exist: toggling it moves the count between 12
                // and 16 through notifyDataSetChanged.
                if (branch.isTakeout()) {
                    ViewUtil.switchButton(1, btn_switch2);
                } else {
                    ViewUtil.switchButton(0, btn_switch2);
                }
                btn_switch2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (branch.isTakeout()) {
                            branch.setIsTakeout(false);
                            ViewUtil.switchButton(0, (Button) v);
                            notifyDataSetChanged();
                        } else {
                            branch.setIsTakeout(true);
                            ViewUtil.switchButton(1, (Button) v);
                            notifyDataSetChanged();
                        }
                    }
                });
                break;
            case 12://起送金额
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title9 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content9 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view9 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title9.setText("起送金额");
                // Delivery amount, range and fee are stored as the raw typed strings; no parsing,
                // trimming or validation happens here.
                et_content9.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setAmount(s.toString());
                    }
                });
                if (null != branch) et_content9.setText(branch.getAmount());
                break;
            case 13://起送半径
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title1 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content1 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view12 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title1.setText("起送半径");
                // Each keystroke replaces branch's takeout range with the whole current text of
                // the field.
                et_content1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setTakeoutRange(s.toString());
                    }
                });
                if (null != branch) et_content1.setText(branch.getTakeoutRange());
                break;
            case 14://送餐费
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView tv_title3 = (TextView) convertView.findViewById(R.id.titleText);
                final EditText et_content3 = (EditText) convertView.findViewById(R.id.contentET);
                TextView view3 = (TextView) convertView.findViewById(R.id.text_xin);
                tv_title3.setText("配送费");
                et_content3.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        branch.setTakeoutAmount(s.toString());
                    }
                });
                if (null != branch) et_content3.setText(branch.getTakeoutAmount());
                break;
            case 15://送餐时间:
                // Two-field row for the delivery time window. Both fields start from the stored
                // start and end times and are set only through time pickers.
                convertView = View.inflate(context, R.layout.adapter_common_two_edit_item, null);
                TextView tv_title13 = (TextView) convertView.findViewById(R.id.tv_title);
                tv_title13.setText("配送时段:");
                final EditText et1 = (EditText) convertView.findViewById(R.id.et1);
                et1.setText(branch.getStartTakeoutTime());
                et1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A 24-hour TimePickerDialog that opens at the current clock time, not at
                        // the time already stored for the branch.
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                int mHour = hourOfDay;
                                int mMinute = minute;
                                // Hour and minute are zero-padded to two digits: 9 and 5 become
                                // 09:05, while 14 and 30 stay 14:30. The text is then copied into
                                // branch, since this field has no watcher.
                                et1.setText((mHour < 10 ? "0" + mHour : mHour) + ":" + (mMinute < 10 ? "0" + mMinute : mMinute));
                                branch.setStartTakeoutTime(et1.getText().toString());
                            }
                        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                    }
                });

                final EditText et2 = (EditText) convertView.findViewById(R.id.et2);
                et2.setText(branch.getEndTakeoutTime());
                et2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Same picker and formatting as the start time, but the result goes into
                        // the end time. Nothing here checks that the end falls after the start.
                        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                                int mHour = hourOfDay;
                                int mMinute = minute;
                                et2.setText((mHour < 10 ? "0" + mHour : mHour) + ":" + (mMinute < 10 ? "0" + mMinute : mMinute));
                                branch.setEndTakeoutTime(et2.getText().toString());
                            }
                        }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(Calendar.MINUTE), true).show();
                    }
                });
                break;
        }

        return convertView;
    }

    @Override
    public void onSelectedItem(String className, Object object) {
        // The object is cast to Area without a check, so any other type throws ClassCastException.
        // Name, id, code and parent id are copied, the list is rebound so the area row shows the
        // new name, and then the listener is told, if one is set.
        Area area = (Area) object;
        branch.setAreaName(area.getName());
        branch.setAreaId(area.getId());
        branch.setAreaCode(area.getCode());
        branch.setParentId(area.getParentId());
        notifyDataSetChanged();
        if (null != callback)
            callback.onBack();
    }

    @Override
    public void onBack() {
        // Passes the event straight to the listener when one is set; the adapter keeps no state of
        // its own for it.
        if (null != callback)
            callback.onBack();
    }

    /**
     * Single hook fired after an area choice has been applied and whenever onBack is called on the
     * adapter.
     */
    public interface onBackToBranchEditListener {
        void onBack();
    }

}
