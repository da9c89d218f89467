/*
 * Builds a fixed nine-row registration form: rows 2 and 6 are section headers, row 3 picks the
 * business type, row 8 holds the next-step button, and the rest are text inputs. Each getView call
 * inflates a fresh row. For input rows it copies the text from the previously bound EditText, then
 * points the matching public field at the new one, so callers read current input through those
 * fields. The chosen type is kept in workType, and the button tap goes to the
 * OnClickRegisterDialog set with setCallback.
 */
package sytadex.android.app.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import sytadex.android.app.R;
import sytadex.android.app.Util.WheelPicker.ArrayWheelAdapter;
import sytadex.android.app.Util.WheelPicker.OnWheelChangedListener;
import sytadex.android.app.Util.WheelPicker.WheelView;

public class RegisterListAdapter extends BaseAdapter {

    public final Map<String, Adapter> sections = new LinkedHashMap<>();
    Button btn_switch_work;
    /**
     * Each field is null until its row has been shown once, then refers to the EditText of the
     * latest view built for that row.
     */
    public EditText shopName, userName, password, passwordConfirm, code;
    /**
     * 0 is the first business type and 1 the second; the picker sets it, and row 3's button label
     * is derived from it.
     */
    public int workType = 0;
    OnClickRegisterDialog callback;
    private ArrayList<ViewHolder> viewHolders;
    private Context mContext;
    private String phone = "";
    private ArrayList<View> views = new ArrayList<>();

    public RegisterListAdapter(Context context) {
        mContext = context;
    }

    public void setCallback(OnClickRegisterDialog callback) {
        this.callback = callback;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public Object getItem(int position) {
        // Reads from the list supplied through setViews; getView builds rows without adding them
        // to that list.
        return views.get(position);
    }

    @Override
    public int getCount() {
        // The form layout is fixed, so the count ignores all other state; positions 0 to 8 map
        // onto the branches in getView.
        return 9;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public ArrayList<View> getViews() {
        return views;
    }

    public void setViews(ArrayList<View> views) {
        this.views = views;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;

        if (position == 2 || position == 6) {  //显示表头标题
            // inflate is a static View method, so calling it through the null local is legal and
            // simply inflates the header layout.
            view = view.inflate(mContext, R.layout.list_header, null);//表头标题栏
            ViewHolder holder = new ViewHolder();
            // Header rows get an empty holder because they bind no widgets.
            view.setTag(holder);
        } else {
            ViewHolder holder = new ViewHolder();
            if (position == 3) {    //选择类型项
                view = view.inflate(mContext, R.layout.adapter_register_list_picker, null);
                TextView titleTV = (TextView) view.findViewById(R.id.titleText);
                ImageView titleIV = (ImageView) view.findViewById(R.id.titleIV);
                Button btn_switch_work = (Button) view.findViewById(R.id.btn_content);
                holder.setButton(btn_switch_work);
                holder.setTextView(titleTV);
                holder.setImageView(titleIV);
            } else if (position == 8) {
                view = view.inflate(mContext, R.layout.adapter_register_list_buttom, null);
                Button btn_next = (Button) view.findViewById(R.id.brn_next);//注册下一步
                holder.setButton(btn_next);

            } else {    //普通注册信息项
                view = view.inflate(mContext, R.layout.adapter_register_list, null);
                EditText contentET = (EditText) view.findViewById(R.id.contentET);
                TextView titleTV = (TextView) view.findViewById(R.id.titleText);
                ImageView titleIV = (ImageView) view.findViewById(R.id.titleIV);
                holder.setEditText(contentET);
                holder.setTextView(titleTV);
                holder.setImageView(titleIV);
            }
            view.setTag(holder);

            switch (position) {
                case 0:
                    holder.getImageView().setBackgroundResource(R.drawable.ing_shop2x);
                    holder.getTextView().setText("店名");
                    holder.getEditText().setHint("请输入店铺名称");
                    // Copying the old field's text before replacing the field keeps what the user
                    // typed when the list rebuilds this row after scrolling; the same step repeats
                    // for each input row.
                    if (shopName != null) holder.getEditText().setText(shopName.getText());
                    shopName = holder.getEditText();
                    break;
                case 1:
                    holder.getImageView().setBackgroundResource(R.drawable.ing_accounter);
                    holder.getTextView().setText("姓名");
                    holder.getEditText().setHint("请输入联系人姓名");
                    if (userName != null) holder.getEditText().setText(userName.getText());
                    userName = holder.getEditText();
                    break;
                case 3:
                    final ViewHolder finalViewHolder = holder;

                    // Shows the text that matches the current workType.
                    holder.getButton().setText(workType == 0 ? "餐饮" : "零售");
                    // Tapping opens a dialog with a two-entry wheel; the choice takes effect as
                    // soon as the wheel turns, not when a dialog button is pressed.
                    holder.getButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog d = new AlertDialog.Builder(mContext).create();
                            d.setTitle("选择业态");
                            WheelView catalogWheel = new WheelView(mContext);
                            catalogWheel.addChangingListener(new OnWheelChangedListener() {
                                @Override
                                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                                    // Wheel index 0 maps to workType 0 and any other index to 1,
                                    // and the button label is updated to match.
                                    if (newValue == 0) {
                                        workType = 0;
                                        finalViewHolder.getButton().setText("餐饮");
                                    } else {
                                        workType = 1;
                                        finalViewHolder.getButton().setText("零售");
                                    }
                                }
                            });
                            // Both dialog buttons only dismiss, so neither confirms nor reverts
                            // the value the wheel has already set.
                            d.setButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            d.setButton2("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            catalogWheel.setVisibleItems(2);
                            // Entries are in the same order as the index mapping above, so index 0
                            // is the first label.
                            catalogWheel.setAdapter(new ArrayWheelAdapter<>(new String[]{" 餐饮 ", " 零售 "}));
                            d.setView(catalogWheel);
                            d.show();
                        }
                    });
                    break;
                case 4:
                    holder.getImageView().setBackgroundResource(R.drawable.ing_onfirmpassword);
                    holder.getTextView().setText("密码");
                    holder.getEditText().setHint("请输入6-20为字母或数字");
                    if (password != null) holder.getEditText().setText(password.getText());
                    password = holder.getEditText();
                    break;
                case 5:
                    holder.getImageView().setBackgroundResource(R.drawable.ing_onfirmpassword);
                    holder.getTextView().setText("密码确认");
                    holder.getEditText().setHint("请输入6-20为字母或数字");
                    if (passwordConfirm != null) holder.getEditText().setText(passwordConfirm.getText());
                    passwordConfirm = holder.getEditText();
                    break;
                case 7:
                    holder.getImageView().setBackgroundResource(R.drawable.img_invitationcode);
                    holder.getTextView().setText("邀请码");
                    holder.getEditText().setHint("非必填,代理商邀请码");
                    if (code != null) holder.getEditText().setText(code.getText());
                    code = holder.getEditText();
                    break;
                case 8:
                    holder.getButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // setCallback must have been called before this tap, as callback is
                            // used without a null check.
                            callback.OnClickRegisterSure();
                        }
                    });
                    break;
            }
        }
        return view;
    }

    /**
     * Holds one row's widgets so the switch can set them by role. Header rows leave every field
     * null, the picker row leaves editText null, and the button row fills only button.
     */
    class ViewHolder {
        ImageView imageView;//imageView
        TextView textView;//标题
        EditText editText;//输入栏
        Button button;//按钮

        public void setImageView(ImageView imageView) {
            this.imageView = imageView;
        }

        public void setTextView(TextView textView) {
            this.textView = textView;
        }

        public void setEditText(EditText editText) {
            this.editText = editText;
        }

        public void setButton(Button button) {
            this.button = button;
        }

        public ImageView getImageView() {
            return imageView;
        }

        public TextView getTextView() {
            return textView;
        }

        public EditText getEditText() {
            return editText;
        }

        public Button getButton() {
            return button;
        }
    }

    /**
     * Implemented by whoever calls setCallback; the adapter only signals the next-step tap and
     * leaves reading the inputs and workType to it.
     */
    public interface OnClickRegisterDialog {
        void OnClickRegisterSure();
    }

}
