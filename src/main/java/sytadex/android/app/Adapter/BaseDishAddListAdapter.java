/*
 * Builds an 18-row form for entering one goods record. Text rows write each keystroke into the
 * shared Goods object. Picker rows open an AddSthItemFragment whose choice comes back through
 * onSelectedItem. Grid rows keep lists of pressed flags for specs and for the badge. After a
 * selection, onSelectedItem calls onBack, which sets up the title bar's save button; pressing it
 * checks the required fields in a fixed order, joins the pressed spec names, turns the badge index
 * into two flags and sends the goods through WebOper.AddDish. setGoods must follow the
 * constructor, and setGoodsSpecs must run before the spec row is drawn or save is pressed.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.GoodsSpec;
import sytadex.android.app.Entity.GoodsUnit;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.BaseDishDetailAddFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * 基础菜品添加
 */
public class BaseDishAddListAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {
    /**
     * Used as a plain Context to inflate rows and, cast to Activity, to start the scanner and add
     * fragments, so it must be an Activity.
     */
    Context context;
    /**
     * Grid adapter for the spec row; it stays null until setGoodsSpecs runs, and row 10 hands it
     * to its GridView.
     */
    PickerGridViewAdapter specAdapter;
    /**
     * One pressed flag per spec, at the same index as in goodsSpecs; the save handler reads both
     * lists by that index to pick the spec names stored in the goods.
     */
    List<Boolean> specPresses = new ArrayList<>();

    /**
     * Grid adapter for the two badge cells built in the constructor.
     */
    PickerGridViewAdapter jbAdapter;
    /**
     * Exactly two flags, index 0 for new and index 1 for promotion; the row 11 click handler and
     * setGoods keep exactly one of them true.
     */
    List<Boolean> jbPresses = new ArrayList<>();

    /**
     * Set to the position of the last spec cell tapped in row 10.
     */
    int specSelectedIndex = 0;
    //角标 0表示新品，1表示促销
    int jbSelectedIndex = 0;
    /**
     * Spec list given to setGoodsSpecs; the plus cell in row 10 passes it to the picker, and the
     * save loop runs over its size.
     */
    private List<GoodsSpec> goodsSpecs;
    /**
     * The record every row reads from and writes to; it starts as an empty Goods for a new entry
     * and is replaced by setGoods for an edit.
     */
    private Goods goods = new Goods();
    /**
     * Latest member-price field built by row 5, kept so the sale-price watcher in row 4 can mirror
     * its text there.
     */
    private EditText vipET;

    public List<Boolean> getSpecPresses() {
        return specPresses;
    }

    /**
     * The save loop reads this list at each goodsSpecs position, so it needs at least as many
     * entries as goodsSpecs.
     */
    public void setSpecPresses(List<Boolean> specPresses) {
        this.specPresses = specPresses;
    }

    public List<GoodsSpec> getGoodsSpecs() {
        return goodsSpecs;
    }

    /**
     * Rebuilds the spec picker with one cell per spec. goodsSpecs must not be null. Call
     * this before row 10 is shown or the save button is pressed.
     */
    public void setGoodsSpecs(List<GoodsSpec> goodsSpecs) {
        this.goodsSpecs = goodsSpecs;
        List<String> titles = new ArrayList<>();

        // The old specPresses list is passed here, but setIsPresses below swaps in the list built
        // in the loop, so the grid ends up with the new flags.
        specAdapter = new PickerGridViewAdapter(titles, context, specPresses);
        specAdapter.setIsShowPlus(true);
        // Replaces the flag list with a fresh one. Specs named in the goods' goodsSpec start
        // pressed, the others unpressed.
        specPresses = new ArrayList<>();

        for (int m = 0; m < goodsSpecs.size(); m++) {
            // Wrapping both sides in commas matches whole names only: a goodsSpec of "hot,sweet"
            // becomes ",hot,sweet,", so "hot" matches through ",hot," while "ho" does not.
            specPresses.add(("," + goods.getGoodsSpec() + ",").contains("," + goodsSpecs.get(m).getProperty() + ","));
            titles.add(goodsSpecs.get(m).getProperty());
        }
        specAdapter.setIsPresses(specPresses);
        specAdapter.setTitles(titles);
        specAdapter.setIsShowPlus(true);
    }

    public Goods getGoods() {
        return goods;
    }

    /**
     * Must run after the constructor, because the two set calls below overwrite the two badge
     * flags it creates; set on an empty list would throw.
     */
    public void setGoods(Goods goods) {
        this.goods = goods;
        // An edit starts from the goods' own badge.
        jbSelectedIndex = goods.isRecommended() ? 1 : 0;
        // Example: a recommended goods gives index 1, so the flags become [false, true] and the
        // promotion cell is drawn pressed.
        jbPresses.set(0, jbSelectedIndex == 0);
        jbPresses.set(1, jbSelectedIndex == 1);
    }

    /**
     * Starts with the new badge pressed, matching jbSelectedIndex 0; the spec grid is built later,
     * by setGoodsSpecs.
     */
    public BaseDishAddListAdapter(Context context) {
        this.context = context;
        List<GoodsSpec> goodsSpecs = new ArrayList<>();

        List<String> jbtitles = new ArrayList<>();
        jbtitles.add("新品");
        jbtitles.add("促销");
        jbPresses.add(true);
        jbPresses.add(false);

        jbAdapter = new PickerGridViewAdapter(jbtitles, context, jbPresses);
    }

    @Override
    public int getCount() {
        // The row count is fixed: rows 0, 1, 3, 4, 5, 7, 8, 10, 11 and 13 to 17 are fields, and
        // rows 2, 6, 9 and 12 fall to the default layout.
        return 18;
    }

    @Override
    public Object getItem(int position) {

        // Rows are fixed form fields rather than entries of a data list, so there is no item or
        // stable id to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Each call inflates a new view and ignores convertView. Every row therefore gets fresh
     * listeners, and a row that scrolls back into view is rebuilt from the current values in
     * goods.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (position) {
            case 0: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_button_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                TextView titleText = (TextView) convertView.findViewById(R.id.titleText);
                titleText.setText("编码");
                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                // A number keypad for the code; the camera button next to it is the other way to
                // fill it.
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER);
                contentET.setHint("请输入编码或点击按钮扫码");
                // The watcher is attached before the setText at the end of this case, so filling
                // the field from goods also fires it and writes the same code back.
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods != null)
                            goods.setGoodsCode(s.toString());
                    }
                });
                // The code field takes focus each time row 0 is built.
                contentET.requestFocus();

                Button btn_cam = (Button) convertView.findViewById(R.id.btn_cam);
                btn_cam.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scan starts with request code 1, so its result goes to the
                        // activity's onActivityResult rather than to this adapter.
                        Intent intent = new Intent((Activity) context, CaptureActivity.class);
                        intent.putExtra("type", "goods");
                        intent.putExtra("text", "请扫商品条码或二维码");
                        ((Activity) context).startActivityForResult(intent, 1);
                    }
                });
                if (goods != null)
                    contentET.setText(goods.getGoodsCode());
            }
            break;
            case 1: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("名称");
                final EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                contentET.setHint("请输入名称");
                // Here the text is set before the watcher is attached, so filling the field from
                // goods writes nothing back.
                if (goods != null)
                    contentET.setText(goods.getGoodsName());
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods != null)
                            goods.setGoodsName(s.toString());
                    }
                });

            }
            break;
            case 3: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("进货价");
                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                // Decimal keypad; the price is kept in goods as the typed string, and nothing here
                // parses it.
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                contentET.setHint("￥0.00");
                if (goods != null)
                    contentET.setText(goods.getPurchasingPrice());
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods != null)
                            goods.setPurchasingPrice(s.toString());
                    }
                });
            }
            break;
            case 4: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("零售价");
                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                contentET.setHint("￥0.00");
                // The field is filled before the watcher is attached, so opening an edit does not
                // overwrite a stored member price with the sale price.
                if (goods != null)
                    contentET.setText(goods.getSalePrice());
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        // Each sale-price edit also resets the member price: typing 12.50 sets
                        // both to "12.50" and replaces any member price typed earlier in row 5.
                        // Setting vipET's text also fires row 5's watcher, which stores the same
                        // value again.
                        if (goods != null) {
                            goods.setSalePrice(s.toString());
                            goods.setVipPrice(s.toString());//默认与零售价一样
                            // Row 5 shows the copied member price; the list is not redrawn, so
                            // this field keeps the focus while typing.
                            if (vipET != null)
                                vipET.setText(s.toString());
                        }
                    }
                });
            }
            break;
            case 5: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("会员价");
                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                // Kept for row 4's watcher; because every getView call inflates anew, this points
                // at the most recently built row-5 field.
                vipET = contentET;
                contentET.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                contentET.setHint("￥0.00");
                if (goods != null)
                    contentET.setText(goods.getVipPrice());
                contentET.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (goods != null)
                            goods.setVipPrice(s.toString());
                    }
                });
            }
            break;

            case 7: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("分类");

                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                // Not focusable, so a tap runs the click listener instead of opening the keyboard;
                // the text changes only when onSelectedItem updates goods and the list redraws.
                contentET.setFocusable(false);
                if (goods != null)
                    contentET.setText(goods.getCategoryName());
                contentET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The picker is added over id_fragment_main. Its choice comes back through
                        // onSelectedItem with key "CATEGORY", which stores the name and id in
                        // goods and redraws the list.
                        AddSthItemFragment fg = new AddSthItemFragment();
                        fg.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CATEGORY);
                        fg.setTitle("分类选择");
                        fg.setCallback(BaseDishAddListAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction()
                                .add(R.id.id_fragment_main, fg).commit();
                    }
                });
            }
            break;
            case 8: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.VISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("单位");

                EditText contentET = (EditText) convertView.findViewById(R.id.contentET);
                if (goods != null)
                    contentET.setText(goods.getGoodsUnitName());
                contentET.setFocusable(false);
                contentET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as the category row; the choice returns with key "UNIT", which
                        // stores the unit name and id.
                        AddSthItemFragment fg = new AddSthItemFragment();
                        fg.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.UNIT);
                        fg.setCallback(BaseDishAddListAdapter.this);
                        fg.setTitle("单位管理");
                        ((Activity) context).getFragmentManager().beginTransaction()
                                .add(R.id.id_fragment_main, fg).commit();

                    }
                });


            }
            break;
            case 10: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_gridview_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                TextView titleText = (TextView) convertView.findViewById(R.id.titleText);
                titleText.setText("口味");
                GridView gridview = (GridView) convertView.findViewById(R.id.gridview);
                List<String> titles = new ArrayList<>();

                // Needs setGoodsSpecs to have run already, since specAdapter is created there.
                gridview.setAdapter(specAdapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With the plus cell shown, the grid has one cell past the last spec. With
                        // 3 specs, positions 0 to 2 toggle a spec and position 3 opens the spec
                        // manager.
                        if (position == specPresses.size()) {
                            List<String> titles2 = new ArrayList<>();
                            for (int m = 0; m < goodsSpecs.size(); m++) {
                                titles2.add(goodsSpecs.get(m).getProperty());
                            }
                            // The picker gets the current spec names and objects; onSelectedItem
                            // in this class acts only on the UNIT and CATEGORY keys.
                            AddSthItemFragment fg = new AddSthItemFragment();
                            fg.setContents(titles2);
                            fg.setCallback(BaseDishAddListAdapter.this);
                            fg.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.SPEC);
                            fg.setObjectList(goodsSpecs);
                            fg.setTitle("口味管理");

                            ((Activity) context).getFragmentManager().beginTransaction()
                                    .add(R.id.id_fragment_main, fg).commit();
                        } else {
                            specSelectedIndex = position;
                            // Only the tapped flag flips, so several specs can be pressed at once,
                            // and tapping a pressed spec releases it.
                            for (int m = 0; m < specPresses.size(); m++) {
                                if (m == position) {
                                    specPresses.set(m, !specPresses.get(position));
                                }
                            }
                            specAdapter.setIsShowPlus(true);
                            specAdapter.setIsPresses(specPresses);
                            specAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
            break;

            case 11: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_gridview_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                TextView titleText = (TextView) convertView.findViewById(R.id.titleText);
                titleText.setText("角标");
                GridView gridview = (GridView) convertView.findViewById(R.id.gridview);

                gridview.setAdapter(jbAdapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The badge is single-choice, unlike the specs: tapping cell 1 leaves the
                        // flags at [false, true] and the index at 1, which the save handler turns
                        // into recommended.
                        jbSelectedIndex = position;
                        for (int m = 0; m < jbPresses.size(); m++) {
                            if (m != position)
                                jbPresses.set(m, false);
                            else
                                jbPresses.set(m, true);
                        }
                        jbAdapter.setIsPresses(jbPresses);
                        jbAdapter.notifyDataSetChanged();
                    }
                });
            }
            break;
            case 13: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("允许折扣");
                Button btn_switch = (Button) convertView.findViewById(R.id.btn_switch);
                // The switch is drawn from the goods' state: 1 gives the on background, 0 the off
                // one.
                switchButton(goods.isDsc() ? 1 : 0, btn_switch);
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tap flips the state: it reads isDsc(), writes the opposite through
                        // setIsAccDiscount, and redraws the tapped button. Rows 14 to 17 repeat
                        // this with their own getter and setter pairs.
                        if (goods.isDsc()) {
                            goods.setIsAccDiscount(false);
                            switchButton(0, (Button) v);
                        } else {
                            goods.setIsAccDiscount(true);
                            switchButton(1, (Button) v);
                        }
                    }
                });
            }
            break;
            case 14: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("允许外卖");
                Button btn_switch = (Button) convertView.findViewById(R.id.btn_switch);
                switchButton(goods.isTakeout() ? 1 : 0, btn_switch);
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads isTakeout() and writes the opposite through setIsTakeout.
                        if (goods.isTakeout()) {
                            goods.setIsTakeout(false);
                            switchButton(0, (Button) v);
                        } else {
                            goods.setIsTakeout(true);
                            switchButton(1, (Button) v);
                        }
                    }
                });
            }
            break;
            case 15: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("管理库存");
                Button btn_switch = (Button) convertView.findViewById(R.id.btn_switch);
                switchButton(goods.isStore() ? 1 : 0, btn_switch);
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goods.isStore()) {
                            goods.setIsManaStore(false);
                            switchButton(0, (Button) v);
                        } else {
                            goods.setIsManaStore(true);
                            switchButton(1, (Button) v);
                        }
                    }
                });
            }
            break;
            case 16: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("称重商品");
                Button btn_switch = (Button) convertView.findViewById(R.id.btn_switch);
                switchButton(goods.isWeight() ? 1 : 0, btn_switch);
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goods.isWeight()) {
                            goods.setIsWeight(false);
                            switchButton(0, (Button) v);
                        } else {
                            goods.setIsWeight(true);
                            switchButton(1, (Button) v);
                        }
                    }
                });
            }
            break;
            case 17: {
                convertView = View.inflate(context, R.layout.adapter_dish_detail_add_switch_listitem, null);
                TextView text_xin = (TextView) convertView.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                ((TextView) convertView.findViewById(R.id.titleText)).setText("打印标价签");
                Button btn_switch = (Button) convertView.findViewById(R.id.btn_switch);
                switchButton(goods.isPricetag() ? 1 : 0, btn_switch);
                btn_switch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (goods.isPricetag()) {
                            goods.setIsPricetag(false);
                            switchButton(0, (Button) v);
                        } else {
                            goods.setIsPricetag(true);
                            switchButton(1, (Button) v);
                        }
                    }
                });
            }
            break;

            default: {
                // Rows 2, 6, 9 and 12 end up here and get the list_header layout with no data
                // bound.
                convertView = View.inflate(context, R.layout.list_header, null);
            }
            break;
        }
        return convertView;
    }

    /**
     * Any type other than 0 draws the on background; a null button is ignored.
     */
    void switchButton(int type, Button btn) {
        if (btn != null) {
            if (type == 0)
                btn.setBackgroundResource(R.drawable.switch_1);
            else btn.setBackgroundResource(R.drawable.switch_2);
        }
    }

    /**
     * key must not be null, since equals is called on it. A "UNIT" choice must carry a GoodsUnit
     * and a "CATEGORY" choice a GoodsCategory, or the cast throws. Any other key leaves goods
     * unchanged but still reaches onBack.
     */
    @Override
    public void onSelectedItem(String key, Object obj) {
        if (key.equals("UNIT")) {
            GoodsUnit gu = (GoodsUnit) obj;
            goods.setGoodsUnitName(gu.getUnitName());
            goods.setGoodsUnitId(gu.getId());
            // Redrawing rebuilds row 8, which then shows the new unit name from goods.
            notifyDataSetChanged();
        } else if (key.equals("CATEGORY")) {
            GoodsCategory gc = (GoodsCategory) obj;
            goods.setCategoryName(gc.getCategoryName());
            goods.setCategoryId(gc.getId());

            notifyDataSetChanged();
        }
        // Runs after each selection, so the title bar gets its save button back when the picker
        // returns.
        onBack();
    }

    /**
     * Puts a save icon on the title fragment's right button. The goods it checks and sends come
     * from the content fragment's adapter, while the spec names and flags come from this adapter.
     */
    @Override
    public void onBack() {
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(
                false, true, null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BaseDishDetailAddFragment dfg = (BaseDishDetailAddFragment) FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity);
                        Goods goods = dfg.adapter.getGoods();
                        // The checks run in this order and stop at the first empty field, showing
                        // one dialog for it; only the unit check tests for null, so the other
                        // getters must return non-null strings.
                        if (goods.getGoodsCode().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("编码不能为空",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getGoodsName().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("商品名不能为空",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getPurchasingPrice().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("进货价不能为空",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getSalePrice().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("零售价不能为空",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getVipPrice().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("会员价不能为空",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getCategoryName().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("请选择分类",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else if (goods.getGoodsUnitName() == null || goods.getGoodsUnitName().length() == 0) {
                            CommonDialog cf = CommonDialog.newInstance(0, true);
                            cf.setContent("请选择单位",
                                    "好的", "");
                            cf.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                        } else {
                            // A progress dialog that cannot be cancelled is kept on the fragment
                            // and shown before the request; this handler does not dismiss it.
                            dfg.pd = ProgressBarDialog.newInstance();
                            dfg.pd.setCancelable(false);
                            dfg.pd.show(MyResManager.getInstance().mainActivity.getFragmentManager(), "");
                            String goodsSpec = "";
                            // Joins the pressed specs with commas and no leading comma: specs
                            // [hot, mild, sweet] with flags [true, false, true] give "hot,sweet".
                            for (int m = 0; m < goodsSpecs.size(); m++) {
                                if (getSpecPresses().get(m)) {
                                    if (goodsSpec.equals(""))
                                        goodsSpec += getGoodsSpecs().get(m).getProperty();
                                    else
                                        goodsSpec += "," + getGoodsSpecs().get(m).getProperty();
                                }
                            }
                            // Stored in the same comma form that setGoodsSpecs splits to mark
                            // cells as pressed when the goods is loaded again.
                            goods.setGoodsSpec(goodsSpec);
                            // The badge choice: 0 marks the goods new, 1 on promotion.
                            goods.setIsNewgood(jbSelectedIndex == 0);
                            goods.setIsRecommended(jbSelectedIndex == 1);
                            // Sends the goods from the content fragment's adapter, which now holds
                            // the spec string and the two badge flags set just above.
                            new WebOper().AddDish(dfg.adapter.getGoods());
                        }
                    }
                }, 0, R.drawable.icon_save);
    }
}
