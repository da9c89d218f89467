/*
 * Builds a five-row goods search form: a category picker, a use-status toggle, a retail price
 * range, a stock range and a search button. The form state lives in this adapter's fields, which
 * the text watchers, the grid click listener and the category callback update as the user edits.
 * getView re-seeds each freshly inflated row from those fields, so entered values survive redraws.
 * Picking a category opens AddSthItemFragment with this adapter as callback, and onSelectedItem
 * stores the choice and redraws. The search button passes status, price range and category to
 * WebOper.SearchDish, switches the main title's right buttons and removes the current content
 * fragment.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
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

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.BaseDishDetailAddFragment;
import sytadex.android.app.Fragment.BaseDishSearchFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;
import sytadex.android.app.WebService.WebOper;

/**
 * Serves as the callback target for AddSthItemFragment, receiving the chosen category through
 * onSelectedItem and the back event through onBack.
 */
public class BaseDishSearchListAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {
    private Context context;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public BaseDishSearchListAdapter(Context context) {
        this.context = context;
    }


    @Override
    public int getCount() {
        // Fixed at five to match the position cases in getView.
        return 5;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Selected category; it stays null until onSelectedItem runs, and while null the search sends
     * an empty category id.
     */
    private GoodsCategory goodsCategory;
    /**
     * Bounds are held as the raw text the user typed, so rows rebuilt by getView show them again;
     * an empty string means nothing was entered.
     */
    private String up_price = "";
    private String low_price = "";
    private String storeLower = "";
    private String storeUpper = "";
    /**
     * true selects the first status entry; the search sends it as "0" and false as "1".
     */
    private boolean isUse = true;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Every case below replaces this with a newly inflated layout, so each row is rebuilt from
        // the adapter fields.
        View view = convertView;
        switch (position) {
            case 0:
                view = View.inflate(context, R.layout.adapter_dish_detail_add_common_listitem, null);
                TextView text_xin = (TextView) view.findViewById(R.id.text_xin);
                text_xin.setVisibility(View.INVISIBLE);
                TextView title = (TextView) view.findViewById(R.id.titleText);
                title.setText("分类");
                title.setHint("请选择分类");
                EditText contentET = (EditText) view.findViewById(R.id.contentET);
                // Not focusable, so the field acts as a tap target that opens the picker instead
                // of taking keyboard input.
                contentET.setFocusable(false);
                // Before any selection the field stays empty.
                if (goodsCategory != null) {
                    contentET.setText(goodsCategory.getCategoryName());
                }
                contentET.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AddSthItemFragment fragment = new AddSthItemFragment();
                        // Registers this adapter so the fragment's selection comes back through
                        // onSelectedItem.
                        fragment.setCallback(BaseDishSearchListAdapter.this);
                        fragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.CATEGORY_SEARCH_SELECTED);
                        fragment.setTitle("分类选择");
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                    }
                });
                break;
            case 1:
                view = View.inflate(context, R.layout.adapter_dish_menu_add_gridview_listitem, null);
                TextView titleText = (TextView) view.findViewById(R.id.titleText);
                titleText.setText("状态");
                GridView gridview = (GridView) view.findViewById(R.id.gridview);
                List<String> titles = new ArrayList<String>();
                titles.add("正常");
                titles.add("停用");
                // Holds one pressed flag per title, by index. It starts with the entry matching
                // isUse pressed.
                final List<Boolean> isPresses = new ArrayList<Boolean>();
                isPresses.add(isUse);
                isPresses.add(!isUse);
                final PickerGridViewAdapter pickerGridViewAdapter = new PickerGridViewAdapter(titles, context, isPresses);
                gridview.setAdapter(pickerGridViewAdapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                        // Maps the grid index to status: index 0 means in use, any other index
                        // means not in use.
                        if (position1 == 0) {
                            isUse = true;
                        } else {
                            isUse = false;
                        }
                        // Resets the shared flags so that only the tapped index is pressed, e.g.
                        // tapping index 1 yields [false, true].
                        for (int j = 0; j < isPresses.size(); j++) {
                            if (j != position1)
                                isPresses.set(j, false);
                            else
                                isPresses.set(j, true);

                        }
                        // The same list is handed back and the grid redrawn so the new pressed
                        // state shows.
                        pickerGridViewAdapter.setIsPresses(isPresses);
                        pickerGridViewAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 2:
                view = View.inflate(context, R.layout.adapter_common_two_edit_item, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("零售价:");
                EditText et1 = (EditText) view.findViewById(R.id.et1);
                // The stored value is set before the watcher is added, so restoring the text does
                // not pass through the watcher.
                et1.setText(low_price);
                et1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Stores the lower price exactly as typed, with no numeric parsing.
                        low_price = s.toString();
                    }
                });
                EditText et2 = (EditText) view.findViewById(R.id.et2);
                // The upper price follows the same pattern and is written to up_price.
                et2.setText(up_price);
                et2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        up_price = s.toString();
                    }
                });
                break;
            case 3:
                // Reuses the two-field layout of the price row for the stock bounds.
                view = View.inflate(context, R.layout.adapter_common_two_edit_item, null);
                ((TextView) view.findViewById(R.id.tv_title)).setText("库存数量:");
                EditText et1_stock = (EditText) view.findViewById(R.id.et1);
                // The hint shows 0 while the stored bound is empty.
                et1_stock.setHint("0");
                et1_stock.setText(storeLower);
                et1_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        storeLower = s.toString();
                    }
                });
                EditText et2_stock = (EditText) view.findViewById(R.id.et2);
                et2_stock.setHint("0");
                et2_stock.setText(storeUpper);
                et2_stock.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        storeUpper = s.toString();
                    }
                });
                break;
            case 4:
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button button = (Button) view.findViewById(R.id.brn_next);
                button.setText("搜索");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        WebOper webOper = new WebOper();
                        // Arguments in order: "200", "1", the tenant id from the shared user
                        // information, an empty string, the status as "0" or "1", the low and high
                        // price text as typed, and the category id, or an empty string when no
                        // category is chosen.
                        webOper.SearchDish("200", "1", String.valueOf(MyResManager.getInstance().userInformation.getTenant_id()), "",
                                isUse ? "0" : "1", low_price, up_price, goodsCategory == null ? "" : String.valueOf(goodsCategory.getId()));
                        // Enables both right title buttons: the first opens
                        // BaseDishDetailAddFragment and the second BaseDishSearchFragment, and
                        // each then hides the buttons again.
                        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(true, true, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new BaseDishDetailAddFragment()).commit();
                                FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new BaseDishSearchFragment()).commit();
                                FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
                            }
                        }, R.drawable.ic_menu_add, R.drawable.img_search);
                        // Removes the current content fragment through FragmentFactory, passing a
                        // title string and 1.
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "菜品档案", 1);
                    }
                });
                break;
        }
        return view;
    }


    @Override
    public void onSelectedItem(String key, Object item) {
        // The cast expects the picker to return a GoodsCategory; notifyDataSetChanged then
        // rebuilds row 0 showing its name.
        goodsCategory = (GoodsCategory) item;
        notifyDataSetChanged();
    }

    @Override
    public void onBack() {
        // Hides the title's right buttons when the picker signals back.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false, false, null, null, 0, 0);
    }

}
