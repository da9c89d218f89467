/*
 * Lets the user pick which menu entries appear as shortcuts, then saves the choice to the
 * standard_edition_menu table. initData loads the rows for the current business and branch type,
 * sorts their names into four category lists, and flattens them into one list of header and item
 * rows for the ListView. A tap on a header toggles its whole category, and a tap on an item
 * toggles that item; the adapter redraws the ticks from the shared selection lists. Saving writes
 * the changed checked flags, renumbers the ticked rows and finishes with result code 10086.
 */
package sytadex.android.app.Activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.StandardEditionMenu;
import sytadex.android.app.R;
import sytadex.android.app.Util.DatabaseUtils;

/**
 * 自定义快捷菜单项activity
 */
public class CustomMenuActivity extends Activity {

    private ListView listview;
    /**
     * Flattened rows shown by the adapter: each non-empty category's header text followed by its
     * item names, in basic, sale, store, report order; it stays null until initData runs.
     */
    private List<String> list = null;
    /**
     * Header texts, used by the adapter to choose the header layout; for branch types 5 and 6 the
     * store header is left out.
     */
    private List<String> groupkey = new ArrayList<String>();
    /**
     * Names of every loaded menu row per category (type basics, sale, store, report); rows of any
     * other type go into none of these lists and are not listed.
     */
    private List<String> basicList = new ArrayList<String>();
    private List<String> saleList = new ArrayList<String>();
    private List<String> storeList = new ArrayList<String>();
    private List<String> reportList = new ArrayList<String>();
    /**
     * Names of all ticked items across categories; the per-category lists below mirror it so that
     * a header can compare sizes to show whether its whole group is ticked.
     */
    private List<String> selectedList = new ArrayList<String>();
    private List<String> selectedBasicList = new ArrayList<String>();
    private List<String> selectedSaleList = new ArrayList<String>();
    private List<String> selectedStoreList = new ArrayList<String>();
    private List<String> selectedReportList = new ArrayList<String>();
    /**
     * Business id of the current user, used in the query and in the where clause of every update.
     */
    private String business = "";
    Button btn_back;
    Button btn_save;
    /**
     * Rows as loaded from the database; saving changes their checked flags and positions in memory
     * as it writes them. It starts empty, so a failed query leaves nothing to show.
     */
    private List<StandardEditionMenu> oriSelectedList = new ArrayList<StandardEditionMenu>();
    /**
     * Highest position among rows stored as checked, or 0 if there are none; newly ticked rows are
     * numbered after it before the final renumbering.
     */
    private int maxPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_menu);
        listview = (ListView) findViewById(R.id.listView_custom_menu_list);
        btn_back = (Button) findViewById(R.id.btn_back);
        btn_save = (Button) findViewById(R.id.custom_menu_add);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, nothing is written and the screen stays open.
                if (selectedList.size()==0){
                    Toast.makeText(getApplication(),"还没有选中任何快捷菜单",Toast.LENGTH_SHORT).show();
                }else {
                    List<ContentValues> changeArray = new ArrayList<ContentValues>();
                    // Only rows whose checked state differs from the selection get their flag
                    // written; unchanged rows keep their relative order.
                    for (StandardEditionMenu standardEditionMenu : oriSelectedList) {
                        if (standardEditionMenu.isChecked()) {
                            if (!selectedList.contains(standardEditionMenu.getMenuName())) {
                                standardEditionMenu.setChecked(false);
                                // Unticked rows are parked at position 100 and left out of the
                                // renumbering below.
                                standardEditionMenu.setPosition(100);
                                ContentValues contentValue = new ContentValues();
                                contentValue.put("checked", 0);
                                contentValue.put("position", 100);
                                contentValue.put("menu_name", standardEditionMenu.getMenuName());
                                changeArray.add(contentValue);
                            }
                        } else {
                            if (selectedList.contains(standardEditionMenu.getMenuName())) {
                                standardEditionMenu.setChecked(true);
                                // A newly ticked row is placed after all earlier ones, e.g. with
                                // maxPosition 2 it gets 3 and maxPosition becomes 3.
                                standardEditionMenu.setPosition(maxPosition + 1);
                                ++maxPosition;
                                ContentValues contentValue = new ContentValues();
                                contentValue.put("checked", 1);
                                contentValue.put("position", maxPosition);
                                contentValue.put("menu_name", standardEditionMenu.getMenuName());
                                changeArray.add(contentValue);
                            }
                        }
                    }
                    // The home grid takes each stored position to be its tile's index, so the
                    // ticked rows are numbered 0..n-1 in their shown order (stored order, newly
                    // ticked ones last); a later entry's position overrides an earlier one's.
                    List<StandardEditionMenu> ticked = new ArrayList<StandardEditionMenu>();
                    for (StandardEditionMenu standardEditionMenu : oriSelectedList) {
                        if (standardEditionMenu.isChecked()) ticked.add(standardEditionMenu);
                    }
                    // Sorts ascending by position by subtraction. Example: stored ticked rows sit
                    // at 0, 1 and 2, the user unticks the one at 1 and ticks X; X gets 3, the
                    // ticked list sorts to 0, 2, 3 and is rewritten as 0, 1, 2.
                    Collections.sort(ticked, new Comparator<StandardEditionMenu>() {
                        @Override
                        public int compare(StandardEditionMenu lhs, StandardEditionMenu rhs) {
                            return lhs.getPosition() - rhs.getPosition();
                        }
                    });
                    for (int i = 0; i < ticked.size(); i++) {
                        ticked.get(i).setPosition(i);
                        ContentValues contentValue = new ContentValues();
                        contentValue.put("position", i);
                        contentValue.put("menu_name", ticked.get(i).getMenuName());
                        changeArray.add(contentValue);
                    }
                    // Each change is its own update keyed by menu name and business, applied in
                    // list order; an exception is printed and the loop moves to the next entry, so
                    // earlier writes stay in place.
                    for (ContentValues contentValue :
                            changeArray) {
                        String menu_name = (String) contentValue.get("menu_name");
                        try {
                            DatabaseUtils.update(getApplicationContext(), "standard_edition_menu",
                                    contentValue, "menu_name = ? and business = ?", new String[]{menu_name, business});
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                        }
                    }
                    // The caller gets result code 10086 after a save, while the back button
                    // finishes without setting any result.
                    Intent intent = new Intent();
                    intent.putExtra("", "");
                    setResult(10086, intent);
                    finish();
                }
            }
        });
        // initData must fill list before the adapter is attached, because the adapter reads list
        // directly.
        initData();
        MyAdapter adapter = new MyAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String title = list.get(position);
                // A header row toggles its whole category: if every item is already ticked, all
                // are unticked, otherwise all are ticked. removeAll before addAll keeps
                // selectedList free of duplicates, e.g. with 2 of 3 sale items ticked, those 2 are
                // removed and all 3 are added once.
                if (title.equals("基础")) {
                    if (selectedBasicList.size() == basicList.size()) {
                        selectedBasicList.clear();
                        selectedList.removeAll(basicList);
                    } else {
                        selectedBasicList.clear();
                        selectedBasicList.addAll(basicList);
                        selectedList.removeAll(basicList);
                        selectedList.addAll(basicList);
                    }
                } else if (title.equals("销售")) {
                    if (selectedSaleList.size() == saleList.size()) {
                        selectedSaleList.clear();
                        selectedList.removeAll(saleList);
                    } else {
                        selectedSaleList.clear();
                        selectedSaleList.addAll(saleList);
                        selectedList.removeAll(saleList);
                        selectedList.addAll(saleList);
                    }
                } else if (title.equals("库存")) {
                    if (selectedStoreList.size() == storeList.size()) {
                        selectedStoreList.clear();
                        selectedList.removeAll(storeList);
                    } else {
                        selectedStoreList.clear();
                        selectedStoreList.addAll(storeList);
                        selectedList.removeAll(storeList);
                        selectedList.addAll(storeList);
                    }
                } else if (title.equals("报表")) {
                    if (selectedReportList.size() == reportList.size()) {
                        selectedReportList.clear();
                        selectedList.removeAll(reportList);
                    } else {
                        selectedReportList.clear();
                        selectedReportList.addAll(reportList);
                        selectedList.removeAll(reportList);
                        selectedList.addAll(reportList);
                    }
                } else {
                    // An item row flips its own state in selectedList and in the selection list of
                    // whichever category holds it.
                    if (selectedList.contains(title)) {
                        selectedList.remove(title);
                        if (basicList.contains(title)) {
                            selectedBasicList.remove(title);
                        } else if (saleList.contains(title)) {
                            selectedSaleList.remove(title);
                        } else if (storeList.contains(title)) {
                            selectedStoreList.remove(title);
                        } else if (reportList.contains(title)) {
                            selectedReportList.remove(title);
                        }
                    } else {
                        selectedList.add(title);
                        if (basicList.contains(title)) {
                            selectedBasicList.add(title);
                        } else if (saleList.contains(title)) {
                            selectedSaleList.add(title);
                        } else if (storeList.contains(title)) {
                            selectedStoreList.add(title);
                        } else if (reportList.contains(title)) {
                            selectedReportList.add(title);
                        }
                    }
                }
                // Redraws so that every row, headers included, recomputes its tick.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化菜单数据
     */
    public void initData() {
        // Reads business and branch type from the shared user information. Branch types 5 and 6
        // get their own menu rows and no store header, and any other value reads rows whose
        // branchType is the empty string.
        list = new ArrayList<String>();
        business = MyResManager.getInstance().userInformation.getBusiness();
        String branchType = MyResManager.getInstance().userInformation.getBranchType();
        groupkey.add("基础");
        groupkey.add("销售");
        if (!"5".equals(branchType) && !"6".equals(branchType)) {
            groupkey.add("库存");
        }
        groupkey.add("报表");
        try {
            String sql = "";
            // The three queries differ only in the branchType filter; the inner join keeps only
            // menu rows whose operate_id matches a system_operate id.
            if ("5".equals(branchType)) {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id"
                        + " WHERE standard_edition_menu.branchType=5 AND standard_edition_menu.business = ?";
            } else if ("6".equals(branchType)) {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id"
                        + " WHERE standard_edition_menu.branchType=6 AND standard_edition_menu.business = ?";
            } else {
                sql = "SELECT standard_edition_menu.* FROM standard_edition_menu INNER JOIN system_operate ON standard_edition_menu.operate_id = system_operate.id"
                        + " WHERE standard_edition_menu.branchType='' AND standard_edition_menu.business = ?";
            }
            // On a reflection error the exception is printed and oriSelectedList keeps its empty
            // starting list.
            oriSelectedList = DatabaseUtils.executeQuery(
                    this, StandardEditionMenu.class, sql, new String[]{business});
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // One pass records each row's name in its category list, adds checked rows to the
        // selections and tracks the highest checked position.
        for (StandardEditionMenu standardEditionMenu : oriSelectedList
                ) {
            // Checked rows of an unrecognised type still enter selectedList, though no category
            // shows them.
            if (standardEditionMenu.isChecked()) {
                if (standardEditionMenu.getPosition() > maxPosition) {
                    maxPosition = standardEditionMenu.getPosition();
                }
                selectedList.add(standardEditionMenu.getMenuName());
            }
            if (standardEditionMenu.getType().equals("basics")) {
                if (standardEditionMenu.isChecked()) {
                    selectedBasicList.add(standardEditionMenu.getMenuName());
                }
                basicList.add(standardEditionMenu.getMenuName());
            } else if (standardEditionMenu.getType().equals("sale")) {
                if (standardEditionMenu.isChecked()) {
                    selectedSaleList.add(standardEditionMenu.getMenuName());
                }
                saleList.add(standardEditionMenu.getMenuName());
            } else if (standardEditionMenu.getType().equals("store")) {
                if (standardEditionMenu.isChecked()) {
                    selectedStoreList.add(standardEditionMenu.getMenuName());
                }
                storeList.add(standardEditionMenu.getMenuName());
            } else if (standardEditionMenu.getType().equals("report")) {
                if (standardEditionMenu.isChecked()) {
                    selectedReportList.add(standardEditionMenu.getMenuName());
                }
                reportList.add(standardEditionMenu.getMenuName());
            }
        }
        // Only non-empty categories get a header row, so a header never appears without items.
        if (!basicList.isEmpty()) {
            list.add("基础");
            list.addAll(basicList);
        }
        if (!saleList.isEmpty()) {
            list.add("销售");
            list.addAll(saleList);
        }
        if (!storeList.isEmpty()) {
            list.add("库存");
            list.addAll(storeList);
        }
        if (!reportList.isEmpty()) {
            list.add("报表");
            list.addAll(reportList);
        }
    }

    /**
     * Shows the flattened list with one row per header or item; the item id is just the row index.
     */
    private class MyAdapter extends BaseAdapter {

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public boolean isEnabled(int pos) {
            return super.isEnabled(pos);
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            View view;

            // Header rows use their own layout, and both layouts must provide the image and title
            // views looked up below; a new view is inflated on every call.
            if (groupkey.contains(getItem(position))) {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_menulist_itemheader_layout, null);
            } else {
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.custom_menulist_item_layout, null);
            }
            ImageView image = (ImageView) view.findViewById(R.id.custom_menu_item_img);
            TextView title = (TextView) view.findViewById(R.id.custom_menu_item_title);
            title.setText((String) getItem(position));
            // Item rows are ticked by membership in selectedList; a header row's tick is then
            // overridden by whether its category's selection size equals the category's full size.
            if (selectedList.contains(getItem(position))) {
                image.setBackgroundResource(R.drawable.img_custommenu_yes);
            } else {
                image.setBackgroundResource(R.drawable.img_custommenu_not);
            }
            if (getItem(position).equals("基础")) {
                if (basicList.size() == selectedBasicList.size()) {
                    image.setBackgroundResource(R.drawable.img_custommenu_yes);
                } else {
                    image.setBackgroundResource(R.drawable.img_custommenu_not);
                }
            } else if (getItem(position).equals("销售")) {
                if (saleList.size() == selectedSaleList.size()) {
                    image.setBackgroundResource(R.drawable.img_custommenu_yes);
                } else {
                    image.setBackgroundResource(R.drawable.img_custommenu_not);
                }
            } else if (getItem(position).equals("库存")) {
                if (storeList.size() == selectedStoreList.size()) {
                    image.setBackgroundResource(R.drawable.img_custommenu_yes);
                } else {
                    image.setBackgroundResource(R.drawable.img_custommenu_not);
                }
            } else if (getItem(position).equals("报表")) {
                if (reportList.size() == selectedReportList.size()) {
                    image.setBackgroundResource(R.drawable.img_custommenu_yes);
                } else {
                    image.setBackgroundResource(R.drawable.img_custommenu_not);
                }

            }
            return view;
        }
    }
}
