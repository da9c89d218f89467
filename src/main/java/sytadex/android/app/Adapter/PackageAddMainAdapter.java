/*
 * Backs a fixed 13-row form for creating or editing a package item, and writes each edit straight
 * into one Goods object that getGoods hands back. getView builds a different row for each
 * position: text inputs for code, name, sale price and member price, spacer headers, a unit
 * picker, a row showing the detail count, two on/off switches and an image row. Text watchers and
 * switch clicks create the Goods on first use if none was supplied, so the form can start empty.
 * Choosing a unit opens an AddSthItemFragment with this adapter as its callback. Its
 * onSelectedItem or onBack then posts a BACK_TO_PACKAGEADDMAIN event through EventBus.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsUnit;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.ViewUtil;

public class PackageAddMainAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem{
    /**
     * Form model. It stays null until setGoods, the two-argument constructor or the first edit
     * supplies one, and it is read back through getGoods after editing.
     */
    private Goods goods;
    public PackageAddMainAdapter(Context context) {
        this.context = context;
    }

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    private Context context;
    /**
     * Edit mode: rows start filled from the given goods, and later edits change that same object.
     */
    public PackageAddMainAdapter(Goods goods,Context context){
        this.goods = goods;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Must match the position cases in getView, which are 0 to 12. For any other position
        // getView would return the passed-in view unchanged.
        return 13;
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
        // Each case inflates a fresh row and ignores the recycled view, so every listener is
        // attached to a new view. The position alone picks the row type.
        switch (i){
            case 0:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("编码");
                EditText contentET = ((EditText)view.findViewById( R.id.contentET));
                contentET.setHint("请输入编码或点击按钮扫码");
                // The text is set before the watcher is added, so filling the field from goods
                // does not write back into it.
                if (goods!=null){
                    contentET.setText(goods.getGoodsCode());
                }
                contentET.requestFocus();
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // With no goods yet, the first keystroke creates one, and later fields
                        // then write into that same instance.
                        if (goods==null){
                            goods = new Goods();
                        }
                        goods.setGoodsCode(s.toString());
                    }
                });
                break;
            case 1:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("名称");
                contentET = ((EditText)view.findViewById( R.id.contentET));
                contentET.setHint("请输入套餐名称");
                if (goods!=null){
                    contentET.setText(goods.getGoodsName());
                }
                contentET.requestFocus();
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods==null){
                            goods = new Goods();
                        }
                        goods.setGoodsName(s.toString());
                    }
                });
                break;
            case 2:
                // Spacer between groups. Positions 2, 5, 7 and 9 all use this layout.
                view = View.inflate(context, R.layout.list_header,null);
                break;
            case 3:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("套餐售价");
                contentET = ((EditText)view.findViewById( R.id.contentET));
                contentET.setHint("请输入套餐售价");
                // Decimal number input; the price is stored as raw text.
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (goods!=null){
                    contentET.setText(goods.getSalePrice());
                }
                contentET.requestFocus();

                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods==null){
                            goods = new Goods();
                        }
                        goods.setSalePrice(s.toString());

                    }
                });
                break;
            case 4:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("会员价");
                contentET = ((EditText)view.findViewById( R.id.contentET));
                contentET.setHint("请输入会员价");
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                if (goods!=null){
                    contentET.setText(goods.getVipPrice());
                }
                contentET.requestFocus();

                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods==null){
                            goods = new Goods();
                        }
                        goods.setVipPrice(s.toString());
                    }
                });
                break;
            case 5:
                view = View.inflate(context, R.layout.list_header,null);
                break;
            case 6:
                // Created here because the unit text is read straight away, and because
                // onSelectedItem writes into goods without a null check.
                if (goods==null){
                    goods = new Goods();
                }
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.VISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("单位");
                contentET = ((EditText)view.findViewById( R.id.contentET));
                contentET.setText(goods.getGoodsUnitName());
                // Not focusable, so a tap runs the click listener instead of opening the keyboard.
                // The shown text changes only when the list is redrawn after onSelectedItem.
                contentET.setFocusable(false);
                contentET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        List<String > list = new ArrayList<>();
                        list.add("个");
                        list.add("斤");
                        // The context must be an Activity, since the fragment is added through its
                        // fragment manager into the id_fragment_main container.
                        AddSthItemFragment addSthItemFragment = new AddSthItemFragment();
                        addSthItemFragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.UNIT);
                        // The pick comes back through onSelectedItem, and a cancel comes back
                        // through onBack.
                        addSthItemFragment.setCallback(PackageAddMainAdapter.this);
                        addSthItemFragment.setContents(list);
                        addSthItemFragment.setTitle("单位管理");
                        ((Activity)context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main,addSthItemFragment).commit();
                    }
                });
                break;
            case 7:
                view = View.inflate(context, R.layout.list_header,null);
                break;
            case 8:
                if (goods==null){
                    goods = new Goods();
                }
                view = View.inflate(context, R.layout.adapter_dish_menu_add_button_listitem,null);
                ((TextView)view.findViewById(R.id.tv_title)).setText("设置套餐明细");
                TextView tv_content = (TextView)view.findViewById(R.id.tv_content);
                // Shows the value of getSpecId after the label. No click handler is set on this
                // row here.
                tv_content.setText("套餐内明细总数:" + goods.getSpecId());
                break;
            case 9:
                view = View.inflate(context, R.layout.list_header,null);
                break;
            case 10:
                // text_xin is INVISIBLE rather than GONE, so it still takes up its space in the
                // row.
                view = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.INVISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("允许折扣");
                final Button btn_switch = ((Button) view.findViewById(R.id.btn_switch));
                // With no goods, the switch keeps the state its layout gives it until the first
                // tap.
                if (goods!=null){
                    ViewUtil.switchButton(goods.isDsc() ? 1 : 0 , btn_switch);
                }
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Flips the goods flag and redraws the switch (1 = on).
                        if (goods==null){
                            goods = new Goods();
                        }
                        goods.setIsDsc(!goods.isDsc());
                        ViewUtil.switchButton(goods.isDsc() ? 1 : 0 , (Button)view );
                    }
                });
                break;
            case 11:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem,null);
                ((TextView)view.findViewById(R.id.text_xin)).setVisibility(View.INVISIBLE);
                ((TextView)view.findViewById(R.id.titleText)).setText("允许外卖");
                final  Button btn_switch1 = ((Button) view.findViewById(R.id.btn_switch));
                if (goods!=null){
                    ViewUtil.switchButton(goods.isTakeout() ? 1 : 0 , btn_switch1);
                }
                btn_switch1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (goods==null){
                            goods = new Goods();
                        }
                        // Same toggle as the discount row, applied to the takeout flag.
                        goods.setIsTakeout(!goods.isTakeout());
                        ViewUtil.switchButton(goods.isTakeout() ? 1 : 0 , (Button)view );
                    }
                });
                break;
            case 12:
                // The image row is inflated with no data or listeners bound here.
                view = View.inflate(context, R.layout.adapter_dish_detail_image_listitem,null);
                break;
        }
        return view;
    }
    /**
     * Called by the unit fragment with the chosen item. That item must be a GoodsUnit, or the cast
     * throws ClassCastException. Copies its name and id into goods, then redraws so row 6 shows
     * the new name. goods is non-null when the fragment was opened from row 6, because that row
     * creates goods first.
     */
    @Override
    public void onSelectedItem(String titleText, Object object) {
        GoodsUnit goodsUnit= (GoodsUnit) object;
        goods.setGoodsUnitName(goodsUnit.getUnitName());
        goods.setGoodsUnitId(goodsUnit.getId());
        notifyDataSetChanged();
        // The adapter is registered only for the length of the post and is unregistered right
        // after, so it does not stay subscribed.
        EventBusUtil.registerEventBus(this);
        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BACK_TO_PACKAGEADDMAIN));
        EventBusUtil.unRegisterEventBus(this);
    }

    /**
     * Cancel path: posts the same back event as a selection and leaves goods untouched.
     */
    @Override
    public void onBack() {
        EventBusUtil.registerEventBus(this);
        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.BACK_TO_PACKAGEADDMAIN));
        EventBusUtil.unRegisterEventBus(this);
    }
    /**
     * Empty handler named in the EventBus style, so the registrations around each post have a
     * subscriber method. Any event delivered to it is ignored.
     */
    public void onEventMainThread(EventEntity eventEntity){

    }
}
