/*
 * Runs the ordering screen for one table. It loads menus, categories and goods through WebOper
 * requests, and their replies come back as EventEntity events handled in onEventMainThread. The
 * replies build a goodsSales grid with one row per shown category, which backs both the sectioned
 * goods list and the left category list. A cart list and a running count and price are kept in
 * step with quantity changes from three adapters. The load chain runs GET_DISH_MENU, then
 * GET_DISH_MENU_DETAIL when a menu is active, then GET_CATEGORY_LIST, then SEARCH_DISH; when
 * MyResManager already holds categories, showCashData builds from that cache instead. setTableData
 * must be called before the view is created, and picking a member reprices the grid and the cart
 * once that member's type arrives.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Adapter.SeachGoodsListAdapter;
import sytadex.android.app.Adapter.SearchMemberAdapter;
import sytadex.android.app.Adapter.ShowCarGoodsAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Common.SimpleSideDrawer;
import sytadex.android.app.Dialog.UpdateCashNumDialog;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.GoodsSale;
import sytadex.android.app.Entity.MenuGoods;
import sytadex.android.app.Entity.ShowCarGoods;
import sytadex.android.app.Entity.TableData;
import sytadex.android.app.Entity.Vip;
import sytadex.android.app.Entity.VipType;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.LogOper.LogHandler;
import sytadex.android.app.R;
import sytadex.android.app.ThirdOper.LinkList.Adapter.LeftListAdapter;
import sytadex.android.app.ThirdOper.LinkList.Adapter.MainSectionedAdapter;
import sytadex.android.app.ThirdOper.LinkList.View.PinnedHeaderListView;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * 点餐界面
 */
public class CashFragment extends Fragment implements View.OnTouchListener, View
        .OnClickListener, MainSectionedAdapter.MainSectionedAdapterListener, ShowCarGoodsAdapter
        .ShowCarGoodsAdapterListener, SeachGoodsListAdapter.SeachGoodsListAdapterListener,
        UpdateCashNumDialog.UpdateCashNumDialogListener {
    /**
     * Bundle keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    View view;
    Button btn_back;
    TextView text_table, text_num;
    ImageButton btn_update_num;
    /**
     * Headcount captured when init runs; the back button writes it back onto tableData so a
     * headcount edit made here is dropped on leaving.
     */
    int oldTableNum = 0;
    TableData tableData;

    ImageButton btn_mem, btn_search;
    EditText editText;
    RelativeLayout relative_list, relative_search_list, relative_search_tishi;//列表界面;搜索条目界面;搜索无结果界面;

    ListView leftListview, listViiew_search;
    PinnedHeaderListView pinnedListView;
    /**
     * Cleared by a tap on the left list so that the one onScroll caused by the programmatic
     * setSelection does not move the highlight; onScroll then sets it back to true.
     */
    private boolean isScroll = true;//是否可滑动

    /**
     * leftStr[i], goodsSales[i] and flagArray[i] all describe the same category,
     * showCategoryList.get(i), so the three arrays must be rebuilt together whenever that list
     * changes.
     */
    private String[] leftStr;
    private GoodsSale[][] goodsSales, goodsSalesAll;
    /**
     * Exactly one entry is true, marking the left row to highlight; LeftListAdapter reads this
     * same array, so it only needs notifyDataSetChanged after a change.
     */
    private boolean[] flagArray;

    SeachGoodsListAdapter seachGoodsAdapter;//搜索结果适配器

    List<GoodsCategory> allCategoryList = new ArrayList<GoodsCategory>();//所有分类的集合
    /**
     * Holds only leaf categories (see GET_CATEGORY_LIST); after a menu filter it holds only those
     * that still have goods.
     */
    List<GoodsCategory> showCategoryList = new ArrayList<GoodsCategory>();//显示的靠左的分类集合

    List<Goods> goodsList = new ArrayList<Goods>();//显示的所有商品
    List<DishMenu> dishMenus = new ArrayList<DishMenu>();//所有菜单
    /**
     * Filled from the active menu's detail; when non-empty it limits goodsList to these ids and
     * supplies their prices.
     */
    List<Goods> goodsMenuList = new ArrayList<Goods>();//所有菜单中的商品
    /**
     * Holds the very GoodsSale objects of the grid, not copies, so a count changed in search
     * results also shows in the sectioned list.
     */
    List<GoodsSale> searchGoodsSaleList = new ArrayList<>();//搜索到的商品

    LeftListAdapter leftListAdapter;
    MainSectionedAdapter sectionedAdapter;

    TextView text_goods_num, text_goods_price;
    Button btn_submit;//提交购物车

    RelativeLayout relative_show_car;//显示购物车界面

    /**
     * Both totals are recomputed from scratch over goodsSales in every quantity callback, not
     * adjusted by a delta.
     */
    int totalNum = 0;
    /**
     * Rounded to two decimals after each recompute by formatting with decimalFormat and parsing
     * the text back into a float.
     */
    float totalPrice = 0;
    ListView showCarListView;//购物车列表
    ShowCarGoodsAdapter showCarGoodsAdapter;//适配器
    TextView totalPricetextView;//合计金额
    PopupWindow showCarPopwindow;

    /**
     * The cart: at most one entry per goods id in the update callbacks. It is handed to
     * CashSubmitFragment and to the popup adapter.
     */
    List<ShowCarGoods> showCarGoodsList = new ArrayList<ShowCarGoods>();

    /**
     * Also used to round totalPrice by formatting and reparsing, for example 33.333f becomes
     * "33.33" and then 33.33f.
     */
    DecimalFormat decimalFormat = new DecimalFormat("0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.

    //Mnemonic TextWatcher
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        // Only an emptied box acts here: it drops old results and returns to the category view.
        // Non-empty text waits for the search button.
        @Override
        public void afterTextChanged(Editable s) {
            if (editText.getText().toString().trim().length() > 0) {

            } else {
                searchGoodsSaleList.clear();
                relative_search_list.setVisibility(View.GONE);
                relative_list.setVisibility(View.VISIBLE);
                listViiew_search.setVisibility(View.GONE);
                relative_search_tishi.setVisibility(View.GONE);
            }
        }

    };

    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    private OnFragmentInteractionListener mListener;

    public CashFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CashFragment.
     */
    public static CashFragment newInstance(String param1, String param2) {
        // Arguments go through setArguments so the framework can restore them when it recreates
        // the fragment.
        CashFragment fragment = new CashFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must be called before onCreateView, since init reads getNum and getName from this object at
     * once and would fail on null.
     */
    public void setTableData(TableData _tableData) {
        tableData = _tableData;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    SimpleSideDrawer mNav;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_cash, container, false);
        // onTouch returns true, so taps on empty parts of this screen are consumed and do not
        // reach the table screen underneath.
        view.setOnTouchListener(CashFragment.this);//防止穿透
        // Paired with the unregister in onDestroyView, so events posted while the activity is
        // stopped (the scanner in front) still reach this fragment.
        EventBusUtil.registerEventBus(this);
        // A failure to write the log is printed and ignored so the screen still opens.
        try {
            LogHandler.getInstance().saveLogInfo2File("进入点餐界面！");
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();

        return view;
    }

    UpdateCashNumDialog cashNumDialog;

    private void init() {
        // Read before any dialog can change it, so it holds the headcount the table had on entry.
        oldTableNum = tableData.getNum();//记录进入时的人数
        btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(CashFragment.this);
        text_table = (TextView) view.findViewById(R.id.textView_table);//桌号
        text_num = (TextView) view.findViewById(R.id.textView_num);//人数
        btn_update_num = (ImageButton) view.findViewById(R.id.imageView25);//更新人数
        btn_update_num.setOnClickListener(CashFragment.this);

        btn_mem = (ImageButton) view.findViewById(R.id.imageButton6);//加号按钮，弹出会员查询右侧界面；
        btn_mem.setOnClickListener(CashFragment.this);
        editText = (EditText) view.findViewById(R.id.textView42);//搜索商品编辑框
        editText.addTextChangedListener(watcher);
        btn_search = (ImageButton) view.findViewById(R.id.imageButton7);//搜索商品按钮
        btn_search.setOnClickListener(CashFragment.this);

        relative_list = (RelativeLayout) view.findViewById(R.id.relative_list);//列表界面
        relative_search_list = (RelativeLayout) view.findViewById(R.id.relative_search_list);//搜索条目界面
        relative_search_tishi = (RelativeLayout) view.findViewById(R.id.relative_tishi);//搜索无结果界面


        leftListview = (ListView) view.findViewById(R.id.listView6);
        pinnedListView = (PinnedHeaderListView) view.findViewById(R.id.listView7);
        listViiew_search = (ListView) view.findViewById(R.id.listView_search);//搜索条目列表

        text_goods_num = (TextView) view.findViewById(R.id.textView40);//选取商品数量
        text_goods_price = (TextView) view.findViewById(R.id.textView41);//选取商品总价格
        btn_submit = (Button) view.findViewById(R.id.button9);//提交购物车
        btn_submit.setOnClickListener(CashFragment.this);
        relative_show_car = (RelativeLayout) view.findViewById(R.id.relative_13);//显示购物车滑动界面
        relative_show_car.setOnClickListener(CashFragment.this);

        // A non-zero orderID means the table already has an order, so its headcount cannot be
        // edited here.
        if (MyResManager.getInstance().orderID != 0) {
            //下单
            btn_update_num.setEnabled(false);

        } else {
            btn_update_num.setEnabled(true);
        }


        // Empty cache: show a non-cancelable progress dialog and start the load chain. SEARCH_DISH
        // or any failure branch dismisses pd.
        if (MyResManager.getInstance().goodsCategoryList.size() <= 0) {
            pd = ProgressBarDialog.newInstance();
            pd.setCancelable(false);
            pd.show(getFragmentManager(), "");

            // orderID 0 means a newly opened table, so the user is asked for the headcount first;
            // the result returns through onUpdateCashNumDialogUpdateNum.
            if (MyResManager.getInstance().orderID == 0) {

                cashNumDialog = UpdateCashNumDialog.newInstance(R.string.updateCashNum, R
                        .layout.dialog_update_cash_num);
                cashNumDialog.setNum(tableData.getNum());
                cashNumDialog.setCallBack(CashFragment.this);
                cashNumDialog.show(getFragmentManager(), "");

            }
            getPageData();//解析数据
        } else {

            if (MyResManager.getInstance().orderID == 0) {
                //开台

                cashNumDialog = UpdateCashNumDialog.newInstance(R.string.updateCashNum, R
                        .layout.dialog_update_cash_num);
                cashNumDialog.setNum(tableData.getNum());
                cashNumDialog.setCallBack(CashFragment.this);
                cashNumDialog.show(getFragmentManager(), "");

            }
            // These are assigned the cached list objects themselves, so later clear, add or remove
            // calls on them also change MyResManager's lists.
            showCategoryList = MyResManager.getInstance().goodsCategoryList;
            goodsList = MyResManager.getInstance().goodsList;
            showCashData();
        }

        //右侧会员抽屉
        mNav = new SimpleSideDrawer(getActivity(), 1);
        mNav.setRightBehindContentView(R.layout.right_member);
        initMemberView(mNav);

        text_table.setText("桌号：" + tableData.getName());
        text_num.setText("" + tableData.getNum());
        // Tapping a category highlights it and scrolls the goods list to that section's first row.
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                isScroll = false;

                // Set the tapped row's flag and clear every other flag, so exactly one row stays
                // highlighted.
                for (int j = 0; j < leftStr.length; j++) {
                    if (j == i) {
                        flagArray[j] = true;
                    } else {
                        flagArray[j] = false;
                    }
                }
                leftListAdapter.notifyDataSetChanged();//左侧类别列表
                //i：点击的position，计算那个父节点下还有item
                int sum = 0;
                for (int j = 0; j < i; j++) {
                    sum = sum + sectionedAdapter.getCountForSection(j) + 1;//子类添加
                }

                pinnedListView.setSelection(sum);

            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back://返回按钮

                // After the first tap isBack stays false, since nothing here sets it back, so a
                // quick second tap cannot run a second replace.
                if (isBack) {
                    isBack = false;
                    //返回桌台界面

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    TableFragment fragment = new TableFragment();
                    // Restores the headcount from entry, so an edit does not stick to the cached
                    // table.
                    tableData.setNum(oldTableNum);//参数传回原来的选取桌台
                    // TableFragment replaces this fragment in the shared container, so this screen
                    // and its cart are discarded.
                    fragment.setTableData(tableData);
                    transaction.replace(R.id.id_fragment_cash_main, fragment).commit();
                }
                break;

            // Reopens the same headcount dialog used at entry; its answer arrives through
            // onUpdateCashNumDialogUpdateNum.
            case R.id.imageView25://人数弹窗
                cashNumDialog = UpdateCashNumDialog.newInstance(R.string.updateCashNum, R
                        .layout.dialog_update_cash_num);
                cashNumDialog.setNum(tableData.getNum());
                cashNumDialog.setCallBack(CashFragment.this);
                cashNumDialog.show(getFragmentManager(), "");
                break;
            case R.id.imageButton6://+号会员按钮
                // Opens or closes the member drawer built in init.
                mNav.toggleRightDrawer();
                break;


            case R.id.relative_13://显示购物车
                // An empty cart has nothing to list, so no popup is shown.
                if (showCarGoodsList.size() > 0)
                    initShowCarPopwindow();

                break;

            case R.id.imageButton7://搜索
                // Blank text does not search; an emptied box is handled by the TextWatcher.
                if (editText.getText().toString().trim().length() > 0)
                    initSearchView();
                break;
            case R.id.button9://提交购物车
                // Submitting an empty cart only shows a toast and stays on this screen.
                if (showCarGoodsList.size() <= 0) {
                    Toast.makeText(getActivity(), "当前尚未添加菜品...", Toast.LENGTH_SHORT).show();
                    break;
                }
                try {
                    // text_num is only ever set here from an int, so parseInt receives a whole
                    // number.
                    LogHandler.getInstance().saveLogInfo2File("提交点餐。。。当前桌台的信息：id:" + tableData.getId() +
                            ",areaId:" + tableData.getBranchAreaId() + ",code:" + tableData.getCode() +
                            ",name:" + tableData.getName() + ",peopleNumber:" + Integer.parseInt
                            (text_num.getText().toString().trim()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // add rather than replace keeps this fragment and its cart alive beneath the
                // submit screen. The KeyboardHandle branch relies on this to tell which screen is
                // on top.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                CashSubmitFragment fragment = new CashSubmitFragment();
                fragment.setCashFragment(CashFragment.this);//点餐界面的父界面
                // Passes the live cart list, the member chosen so far (an empty Vip if none), the
                // rounded total and the shown headcount.
                fragment.setShowCarList(showCarGoodsList, nowSelectVip, totalPrice, tableData,
                        Integer.parseInt(text_num.getText().toString().trim()));
                transaction.add(R.id.id_fragment_cash_main, fragment).commit();
                break;
        }
    }

    /**
     * 获取分类列表
     */
    public void getCategoryList() {
        // The reply arrives as GET_CATEGORY_LIST and continues the load chain.
        new WebOper().GetCategoryList("1");
    }

    /*
    获取商品列表
     */
    public void getGoddsList() {
        // Requests goods for the current tenant id; the reply arrives as SEARCH_DISH, the last
        // step of the chain.
        int remoteId = MyResManager.getInstance().remoteTenantInformation.getId();
        new WebOper().SearchDish("10000", "1", remoteId + "", "", "", "", "", "");
    }

    /**
     * 获取菜单列表
     */
    void getPageData() {
        // First step of the load chain; the reply arrives as GET_DISH_MENU.
        new WebOper().GetDishMenuList("1", "", "", "1", "", "", "", "1");
    }

    /**
     * 得到菜单明细
     */
    void getDishMenuDetial(int menuID) {
        // The reply arrives as GET_DISH_MENU_DETAIL and fills goodsMenuList.
        new WebOper().GetDishMenuDetail(menuID);
    }

    /**
     * 搜索会员
     *
     * @param queryStr
     */
    public void getVIPList(String queryStr) {
        // The QUERY_VIP handler dismisses the dialog shown here.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        new WebOper().queryVip(queryStr);
    }

    //根据会员类型id查询会员类型
    public void queryVipTypeByVipId(int typeId)
    {
        // The reply, QUERY_VIP_TYPE_BYID, triggers updatePriceByVip.
        new WebOper().queryVipTypeById(typeId);
    }

    EditText editTextMember;
    ListView listView_vip;
    RelativeLayout relative_vip_tishi;

    List<Vip> vipList = new ArrayList<Vip>();
    /**
     * Starts as an empty Vip rather than null, and is passed to the submit screen even when no
     * member was picked.
     */
    Vip nowSelectVip = new Vip();

    /**
     * 初始化会员界面
     *
     * @param mNavView
     */
    private void initMemberView(View mNavView) {
        // These ids are looked up under the drawer view rather than this fragment's view, so they
        // reach the drawer's own widgets even where the main layout uses the same ids.
        editTextMember = (EditText) mNavView.findViewById(R.id.textView42);//编辑框
        ImageButton btn_search = (ImageButton) mNavView.findViewById(R.id.imageButton7);
        ImageButton btn_bar_search = (ImageButton) mNavView.findViewById(R.id.imageButton15);
        listView_vip = (ListView) mNavView.findViewById(R.id.listView9);
        relative_vip_tishi = (RelativeLayout) mNavView.findViewById(R.id.relative_tishi);
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editTextMember.getText().toString().trim().length() > 0)
                    getVIPList(editTextMember.getText().toString().trim());
            }
        });

        btn_bar_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanned code does not come back through onActivityResult. It arrives as a
                // BAR_VIP_CODE event, which is why registration lasts until onDestroyView.
                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                intent.putExtra("type", "member");
                startActivityForResult(intent, 1);
            }
        });

        listView_vip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Marks the member button as selected and closes the drawer; prices change only
                // later, when the member-type reply reaches updatePriceByVip.
                nowSelectVip = vipList.get(i);
                btn_mem.setBackgroundResource(R.drawable.img_vip_select);
                mNav.closeRightSide();
                queryVipTypeByVipId(nowSelectVip.getTypeId());
            }
        });

    }

    SearchMemberAdapter vipAdapter;//会员列表适配器

    /**
     * 初始化查询显示界面
     */
    private void initSearchView() {
        // Matches by substring on name, code or mnemonic over the whole grid. Searching "12" finds
        // a dish coded "A120" as well as one named "Menu 12".
        searchGoodsSaleList.clear();
        relative_list.setVisibility(View.GONE);
        relative_search_list.setVisibility(View.VISIBLE);
        //搜索条件的联想词
        String searchText = editText.getText().toString().trim();
        // Searches only once goods have loaded; the loop walks goodsSales, which is built together
        // with goodsList.
        if (goodsList != null && !goodsList.isEmpty()) {
            //遍历页面的所有商品
            for (int i = 0; i < goodsSales.length; i++) {
                for (int t = 0; t < goodsSales[i].length; t++) {
                    //若名字、编码或助记码中含有搜索的内容
                    if (goodsSales[i][t].getGoods().getGoodsName().contains(searchText) || goodsSales[i][t].getGoods().getGoodsCode().contains
                            (searchText) || goodsSales[i][t].getGoods().getMnemonic().contains(searchText)) {
                        searchGoodsSaleList.add(goodsSales[i][t]);
                    }
                }
                }

            // Either the result list or the no-result hint is shown, never both.
            if (searchGoodsSaleList.size() <= 0) {
                //搜索无结果
                relative_search_tishi.setVisibility(View.VISIBLE);
                listViiew_search.setVisibility(View.GONE);
            } else {
                listViiew_search.setVisibility(View.VISIBLE);
                relative_search_tishi.setVisibility(View.GONE);
            }

            // A new adapter on each search, bound to the same searchGoodsSaleList that the update
            // callbacks refresh later.
            seachGoodsAdapter = new SeachGoodsListAdapter(getActivity(), searchGoodsSaleList, 0);
            seachGoodsAdapter.setCallBack(CashFragment.this);
            listViiew_search.setAdapter(seachGoodsAdapter);//按照商品搜索
        }
    }

    /**
     * 显示购物框
     */
    private void initShowCarPopwindow() {
        // Builds a new popup each time the cart bar is tapped; showCarListView and
        // totalPricetextView are then rebound to this popup's views.
        View showCarview = ((LayoutInflater) getActivity().getSystemService(getActivity()
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_show_car, null);

        showCarPopwindow = new PopupWindow(showCarview, ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Log.e("w+h", showCarPopwindow.getWidth() + "," + showCarPopwindow.getHeight());
        showCarPopwindow.setFocusable(true);
        // Focusable and outside-touchable with a background set, so a tap outside or the back key
        // dismisses the popup.
        showCarPopwindow.setOutsideTouchable(true);
        showCarPopwindow.update();
        showCarPopwindow.setBackgroundDrawable(new BitmapDrawable());
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) view.findViewById(R
                .id.relative_13).getLayoutParams();//获取购物车节点参数
        int[] location = new int[2];
        view.findViewById(R.id.relative_13).getLocationOnScreen(location);//购物车节点的坐标

        // The content is measured before it is shown so its height is known when placing it.
        showCarPopwindow.getContentView().measure(View.MeasureSpec.UNSPECIFIED, 70);//自测后的弹窗大小
        // Sets the popup's top at the bar's top minus the popup height, so its bottom edge meets
        // the cart bar. A bar at y = 1000 with content 400 tall gives y = 600.
        showCarPopwindow.showAtLocation((View) view.findViewById(R.id.relative_13), Gravity.NO_GRAVITY, //贴底
                location[0], location[1] - showCarPopwindow.getContentView().getMeasuredHeight
                ());
        showCarPopwindow.setAnimationStyle(R.style.myleftpopwindow_anim_style);
        showCarPopwindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });

        showCarListView = (ListView) showCarview.findViewById(R.id.listView8);//购物列表
        totalPricetextView = (TextView) showCarview.findViewById(R.id.textView49);//总金额
        showCarGoodsAdapter = new ShowCarGoodsAdapter(getActivity(), showCarGoodsList, 0);
        showCarGoodsAdapter.setCallBack(CashFragment.this);
        showCarListView.setAdapter(showCarGoodsAdapter);

        // The text uses the float's own string, so a total of 10.50 shows as "¥ 10.5".
        String total_price = decimalFormat.format(totalPrice);
        totalPrice = Float.parseFloat(total_price);
        totalPricetextView.setText("\u00a5 " + totalPrice);

    }

    /**
     * One handler for every bus event, branching on event type. Each network branch parses a
     * WebRequestResult and either moves the load chain on or shows a CommonDialog with the
     * failure.
     */
    public void onEventMainThread(EventEntity eventInfo) throws ParseException {

        //菜单
        if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE.GET_DISH_MENU) {
            WebRequestResult requestResult = (WebRequestResult) eventInfo.getArg();
            if (requestResult.isSuccess())//http返回状态码200
            {
                try {
                    JSONArray jsonArray = new JSONObject(requestResult.getContent()).getJSONObject
                            ("data").getJSONArray("rows");

                    // Every path out of this block calls either getDishMenuDetial or
                    // getCategoryList, so the chain goes on with or without menus.
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {

                            //时间判断
                            DateFormat dformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            Date nowDate = new Date();//当前系统时间

                            for (int j = 0; j < jsonArray.length(); j++) {
                                DishMenu dishMenu = new Gson().fromJson(jsonArray.get(j).toString()
                                        , DishMenu.class);
                                if (dishMenu != null) {
                                    boolean isExist = false;
                                    // dishMenus is not cleared between replies, so a menu id seen
                                    // before is not added twice.
                                    for (int y = 0; y < dishMenus.size(); y++) {
                                        if (dishMenus.get(y).getMenuId() == dishMenu.getMenuId()) {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                    if (!isExist) {
                                        int status = dishMenu.getStatus();
                                        // A menu whose times are missing or cannot be parsed is
                                        // skipped.
                                        Date nn;
                                        Date dd;
                                        try {
                                            nn = dformat.parse(dishMenu.getCronStartAt());//菜单开始时间
                                            dd = dformat.parse(dishMenu.getCronEndAt());
                                        } catch (Exception e) {
                                            continue;
                                        }
                                        if (status == 1 && (nn.compareTo(nowDate) == 0 || nn
                                                .compareTo(nowDate) < 0) && (dd.compareTo(nowDate) == 0 ||
                                                dd.compareTo(nowDate) > 0)) {
                                            dishMenus.add(dishMenu);//添加适合时间的菜单
                                        }
                                    }

                                }
                            }

                            //获取菜单下的商品
                            if (dishMenus.size() > 0) {

                                getDishMenuDetial(dishMenus.get(dishMenus.size() - 1).getMenuId
                                        ());
                            } else
                                getCategoryList();

                        } else {
                            getCategoryList();
                        }


                    } else {
                        getCategoryList();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }


            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");

            }

        }
        //菜单明细
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .GET_DISH_MENU_DETAIL) {
            WebRequestResult requestResult = (WebRequestResult) eventInfo.getArg();
            if (requestResult.isSuccess())//http返回状态码200
            {
                try {
                    // Cleared first so goods from an earlier menu reply do not remain.
                    goodsMenuList.clear();

                    JSONObject jsonObject = new JSONObject(requestResult.getContent());

                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray
                            ("menuGoods");//第二层
                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                MenuGoods menuGoods = new Gson().fromJson(jsonArray.get(j)
                                        .toString(), MenuGoods.class);
                                // Each menu item becomes a Goods that carries only id, prices,
                                // code and name. SEARCH_DISH later reads its id and prices from
                                // it.
                                Goods goods = new Goods();
                                goods.setId(menuGoods.getGoodsId());
                                goods.setSalePrice(menuGoods.getSalePrice());
                                goods.setVipPrice(menuGoods.getVipPrice());
                                goods.setVipPrice2(menuGoods.getVipPrice2());
                                goods.setIsCheck(true);
                                goods.setGoodsCode(menuGoods.getGoodsCode());
                                goods.setGoodsName(menuGoods.getGoodsName());

                                goodsMenuList.add(goods);//返回menu种的商品
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd != null) {
                        pd.dismiss();
                    }
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }


            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");

            }

            // Runs after success and after both failure branches, so categories still load even
            // when the menu detail failed.
            getCategoryList();//下载分类
        }
        //商品上级分类列表
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .GET_CATEGORY_LIST) {
            // Both lists are emptied first. While showCategoryList is the cached list, this also
            // empties the MyResManager copy until it is refilled below.
            allCategoryList.clear();
            showCategoryList.clear();//清空刷新

            WebRequestResult requestResult = (WebRequestResult) eventInfo.getArg();
            if (requestResult.isSuccess())//http返回状态码200
            {
                try {
                    JSONObject jsonObject = new JSONObject(requestResult.getContent());
                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("rows");
                    for (int i = 0; i < array.length(); i++) {
                        GoodsCategory categoryList = new Gson().fromJson(array.getString(i),
                                GoodsCategory.class);
                        allCategoryList.add(categoryList);
                    }

                    // Keeps a category only if no other category names it as parent. With A(id 1),
                    // B(parent 1) and C(parent 1), only B and C are shown.
                    for (int i = 0; i < allCategoryList.size(); i++) {
                        boolean isShow = false;
                        int id = allCategoryList.get(i).getId();
                        for (int j = 0; j < allCategoryList.size(); j++) {
                            if (id == allCategoryList.get(j).getParentId()) {
                                isShow = true;
                                break;
                            }
                        }

                        if (!isShow) {
                            showCategoryList.add(allCategoryList.get(i));
                        }
                    }

                    // Caching the shown list lets later visits skip this chain and go straight to
                    // showCashData.
                    MyResManager.getInstance().goodsCategoryList = showCategoryList;
                    // Categories are ready, so the chain moves on to goods.
                    getGoddsList();

                } catch (JSONException e) {
                    if (pd != null) {
                        pd.dismiss();
                    }
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");

            }


        }

        //商品列表
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .SEARCH_DISH) {
            // This is the last step of the chain, so the progress dialog closes whatever the
            // result.
            if (pd != null) {
                pd.dismiss();
            }
            goodsList.clear();
            WebRequestResult requestResult = (WebRequestResult) eventInfo.getArg();
            if (requestResult.isSuccess())//http返回状态码200
            {
                try {
                    JSONObject jsonObject = new JSONObject(requestResult.getContent());

                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("rows");

                    if (jsonArray != null) {
                        if (jsonArray.length() > 0) {
                            for (int j = 0; j < jsonArray.length(); j++) {
                                Goods goods = new Gson().fromJson(jsonArray.get(j).toString(),
                                        Goods.class);
                                goodsList.add(goods);
                            }
                            // Stores the same list object, so the menu filter below also trims the
                            // cached goods.
                            MyResManager.getInstance().goodsList = goodsList;

                            //时间段菜单商品判断
                            if (goodsMenuList.size() > 0) {
                                for (int i = 0; i < goodsList.size(); i++) {
                                    int id = goodsList.get(i).getId();
                                    boolean isExist = false;
                                    for (int mg = 0; mg < goodsMenuList.size(); mg++) {
                                        if (id == goodsMenuList.get(mg).getId()) {
                                            String secondPrice = goodsMenuList.get(mg).getSalePrice();
                                            String thirdPrice = goodsMenuList.get(mg).getVipPrice();
                                            goodsList.get(i).setSalePrice(secondPrice);
                                            goodsList.get(i).setVipPrice(thirdPrice);
                                            isExist = true;
                                            break;
                                        } else {
                                            isExist = false;
                                        }
                                    }
                                    if (!isExist) {
                                        // Stepping i back after the removal makes the next pass
                                        // look at the item that moved into slot i.
                                        goodsList.remove(i);
                                        i--;
                                    }
                                }
                                //判断当前所有商品中，菜单商品下是否有子类
                                for (int y = 0; y < showCategoryList.size(); y++) {
                                    int id = showCategoryList.get(y).getId();
                                    boolean isExist = false;
                                    for (int gs = 0; gs < goodsList.size(); gs++) {
                                        if (id == goodsList.get(gs).getCategoryId()) {
                                            isExist = true;
                                            break;
                                        } else {
                                            isExist = false;
                                        }
                                    }
                                    if (!isExist) {
                                        showCategoryList.remove(y);
                                        y--;
                                    }
                                }

                            }


                            //左侧大标题
                            leftStr = new String[showCategoryList.size()];
                            flagArray = new boolean[showCategoryList.size()];
                            for (int i = 0; i < showCategoryList.size(); i++) {
                                leftStr[i] = showCategoryList.get(i).getCategoryName();
                                if (i == 0)
                                    flagArray[0] = true;
                                else
                                    flagArray[i] = false;
                            }

                            //解析数组
                            goodsSales = new GoodsSale[showCategoryList.size()][];
                            List<GoodsSale> goodsSaleList = new ArrayList<GoodsSale>();
                            for (int i = 0; i < showCategoryList.size(); i++) {
                                goodsSaleList.clear();
                                int id = showCategoryList.get(i).getId();//类别id
                                for (int t = 0; t < goodsList.size(); t++) {
                                    if (goodsList.get(t).getCategoryId() == id) {
                                        GoodsSale g = new GoodsSale();
                                        // A copy, so member prices set on the grid leave the
                                        // cached goods at their own price.
                                        g.setGoods(gson.fromJson(gson.toJson(goodsList.get(t)), Goods.class));
                                        g.setCount(0);
                                        goodsSaleList.add(g);
                                    }
                                }
                                goodsSales[i] = goodsSaleList.toArray(new GoodsSale[goodsSaleList
                                        .size()]);
                            }

                            //右侧Section类别+商品视图
                            sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr,
                                    //左侧类别
                                    goodsSales);
                            sectionedAdapter.setCallBack(CashFragment.this);
                            // Replacing both adapters redraws the screen from the new arrays.
                            pinnedListView.setAdapter(sectionedAdapter);

                            //左侧分类
                            leftListAdapter = new LeftListAdapter(getActivity(), leftStr,
                                    flagArray);
                            leftListview.setAdapter(leftListAdapter); //左侧分类

                            //左滚动
                            pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                                int y = 0;
                                int x = 0;
                                // z follows the highlighted section, so both setSelection(z) calls
                                // bring it to the top of the left list.
                                int z = 0;


                                @Override
                                public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                                    switch (scrollState) {
                                        case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                                            break;
                                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                                            // 判断滚动到底部
                                            if (pinnedListView.getLastVisiblePosition() ==
                                                    (pinnedListView.getCount() - 1)) {
                                                leftListview.setSelection(130);
                                            }
                                            // 判断滚动到顶部
                                            if (pinnedListView.getFirstVisiblePosition() == 0) {
                                                leftListview.setSelection(0);

                                            }
                                            break;

                                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                                            break;
                                        default:
                                            break;
                                    }
                                }

                                @Override
                                public void onScroll(AbsListView view, int firstVisibleItem, int
                                        visibleItemCount, int totalItemCount) {

                                    // The first onScroll after a left-list tap is skipped and
                                    // isScroll is restored, so the tapped highlight is not
                                    // overwritten.
                                    if (isScroll) {
                                        for (int i = 0; i < goodsSales.length; i++) {
                                            // The section of the first visible row decides which
                                            // left row is highlighted.
                                            if (i == sectionedAdapter.getSectionForPosition
                                                    (pinnedListView.getFirstVisiblePosition())) {
                                                flagArray[i] = true;
                                                x = i;
                                            } else {
                                                flagArray[i] = false;
                                            }
                                        }
                                        if (x != y) {
                                            leftListAdapter.notifyDataSetChanged();
                                            y = x;
                                            z = x;
                                            if (y == leftListview.getLastVisiblePosition()) {
                                                leftListview.setSelection(z);
                                            }

                                            if (x == leftListview.getFirstVisiblePosition()) {
                                                leftListview.setSelection(z);
                                            }

                                            if (firstVisibleItem + visibleItemCount ==
                                                    totalItemCount - 1) {
                                                leftListview.setSelection(130);
                                            }

                                        }

                                    } else {
                                        isScroll = true;
                                    }


                                }
                            });

                        } else {
                            CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("未找到该商品", "好的", "");
                            dialog.show(getFragmentManager(), "");
                        }


                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (pd != null)
                        pd.dismiss();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }


            } else {
                if (pd != null) {
                    pd.dismiss();
                }
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + requestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }

        }
        //点餐规格
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .CASH_SPEC) {
            // The spec picked in CashSpecFragment comes back here and is written onto every grid
            // entry with the same goods id.
            GoodsSale goods = (GoodsSale) eventInfo.getArg();
            //选择规格
            for (int i = 0; i < goodsSales.length; i++) {
                for (int t = 0; t < goodsSales[i].length; t++) {
                    if (goods.getGoods().getId() == goodsSales[i][t].getGoods().getId()) {
                        goodsSales[i][t].setSpecID(goods.getSpecID());
                        goodsSales[i][t].setSpecStr(goods.getSpecStr());
                    }

                }

            }

            // Only the first cart entry with that id is updated.
            for (int i = 0; i < showCarGoodsList.size(); i++) {
                //更新购物单中的规格
                if (showCarGoodsList.get(i).getGoods().getId() == goods.getGoods().getId()) {

                    showCarGoodsList.get(i).setSpecStr(goods.getSpecStr());

                    break;
                }
            }


            // Each adapter is created if it does not exist yet, otherwise redrawn, so the new spec
            // shows in both lists.
            if (sectionedAdapter == null) {
                sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
                sectionedAdapter.setCallBack(CashFragment.this);
                pinnedListView.setAdapter(sectionedAdapter);
            } else
                sectionedAdapter.notifyDataSetChanged();


            if (seachGoodsAdapter == null) {
                seachGoodsAdapter = new SeachGoodsListAdapter(getActivity(), searchGoodsSaleList
                        , 0);
                seachGoodsAdapter.setCallBack(CashFragment.this);
                listViiew_search.setAdapter(seachGoodsAdapter);
            } else
                seachGoodsAdapter.notifyDataSetChanged();


        }

        //查询会员
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .QUERY_VIP) {
            if (pd != null) {
                pd.dismiss();
            }
            // The old results are cleared and redrawn before parsing, so a failed query leaves an
            // empty list rather than stale members.
            vipList.clear();
            if (vipAdapter != null)
                vipAdapter.notifyDataSetChanged();
            WebRequestResult requestResult = (WebRequestResult) eventInfo.getArg();
            if (requestResult.isSuccess())//http返回状态码200
            {
                try {
                    JSONObject jsonObject = new JSONObject(requestResult.getContent());

                    // Unlike the other replies, the member list sits directly under "data" as an
                    // array.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");

                    if (jsonArray.length() > 0) {
                        listView_vip.setVisibility(View.VISIBLE);
                        relative_vip_tishi.setVisibility(View.GONE);
                        for (int j = 0; j < jsonArray.length(); j++) {

                            Vip vip = new Gson().fromJson(jsonArray.getString(j), Vip
                                    .class);

                            vipList.add(vip);
                        }

                        // A new adapter holds the freshly filled vipList; item clicks index into
                        // this same list.
                        vipAdapter = new SearchMemberAdapter(getActivity(), vipList, 0);
                        listView_vip.setAdapter(vipAdapter);

                    } else {
                        listView_vip.setVisibility(View.GONE);
                        relative_vip_tishi.setVisibility(View.VISIBLE);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("会员获取失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");

                }

            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("会员获取失败,原因:" + requestResult.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
        //条码枪
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .BAR_VIP_CODE) {
            // A scanned member code is put in the drawer's search box and searched as if typed.
            String code = (String) eventInfo.getArg();
            Log.e("barVipCode", code);
            editTextMember.setText(code);
            getVIPList(code);
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        //返回键
        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE
                .KeyboardHandle) {
            // The key code comes in as the event argument. Any exception, including a failed cast,
            // is printed and ignored.
            try {
                int keycode = (Integer) eventInfo.getArg();
                // Only when no spec or submit screen lies over this one; those close themselves.
                if (keycode == KeyEvent.KEYCODE_BACK && getFragmentManager().findFragmentById(R.id
                        .id_fragment_cash_main) == this) {
                    //返回桌台

                    FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    TableFragment fragment = new TableFragment();
                    // This path passes tableData as it stands, including any headcount changed
                    // here, whereas the back button restores oldTableNum first.
                    fragment.setTableData(tableData);
                    transaction.replace(R.id.id_fragment_cash_main, fragment).commit();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        else if (eventInfo != null && eventInfo.getEventType() == EventEntity.EVENT_TYPE.QUERY_VIP_TYPE_BYID){

            // The member type is read from the "object" field and stored as the only item of
            // vipTypeList before repricing.
            WebRequestResult result = (WebRequestResult) eventInfo.getArg();
            if (result.isSuccess()){
                vipTypeList.clear();
                try
                {
                    JSONObject jsonObject = new JSONObject(result.getContent());
                    JSONObject resultJson = jsonObject.getJSONObject("object");
                    // A missing "object" key makes getJSONObject throw, so a missing type ends in
                    // the catch below.
                    if(resultJson != null)
                    {
                        //转化为VipType
                        VipType vipType = new Gson().fromJson(resultJson.toString(),VipType.class);
                        vipTypeList.add(vipType);
                        //改变现有shopCar中的商品项价格
                        updatePriceByVip();
                    }
                    else
                    {
                        CommonDialog dialog = CommonDialog.newInstance(0, true);
                        dialog.setContent("会员类型获取失败,原因:" + result.getMessage(), "好的", "");
                        dialog.show(getFragmentManager(), "");
                    }
                }catch (JSONException je){
                    je.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("会员类型获取失败,原因:" + je.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }


            }

        }

    }
    //vipType
    List<VipType> vipTypeList = new ArrayList<VipType>();

    //根据会员类型更新商品价格
    public void updatePriceByVip(){
        // Needs a built grid and a member type. Each grid goods is repriced from its cached base
        // price by the type's policy, and each matching cart line takes the same price.
        if (goodsSales != null && goodsSales.length > 0 && vipTypeList.size() > 0) {
            //需要判断优惠的类型
            VipType vipType = vipTypeList.get(0);
            if (vipType != null) {
                // The total is rebuilt only from cart lines met in the loop below; totalNum is
                // left as it was.
                totalPrice = 0;
                for (int j = 0; j < goodsSales.length; j++) {
                    for (int t = 0; t < goodsSales[j].length; t++) {
                        int id = goodsSales[j][t].getGoods().getId();
                        String norPrice = goodsSales[j][t].getGoods().getSalePrice();
                        String vipPrice = goodsSales[j][t].getGoods().getVipPrice();
                        // The base price comes from goodsList, whose entries keep their price
                        // because the grid holds copies, so repeating this does not discount
                        // twice.
                        int _len = goodsList.size();
                        for (int m = 0; m < _len; m++) {
                            if (id == goodsList.get(m).getId()) {
                                String curPrice = goodsList.get(m).getSalePrice();
                                norPrice = curPrice;
                                break;
                            }
                        }
                        //根据Viptype更改norPrice
                        if (vipType.getPreferentialPolicy() == 2){
                            //优惠价
                            norPrice = vipPrice;
                        }else if (vipType.getPreferentialPolicy() == 3){
                            DecimalFormat df = new DecimalFormat("0.00");
                            BigDecimal price = new BigDecimal(norPrice);
                            Double doublePrice = price.multiply(vipType.getDiscountRate()).doubleValue();
                            norPrice = df.format(doublePrice.doubleValue() / 100);
                        }

                        //更新普通价格
                        goodsSales[j][t].getGoods().setSalePrice(norPrice);
                        if (showCarGoodsList.size() > 0) {
                            _len = showCarGoodsList.size();
                            for (int x = 0; x < _len; x++) {
                                if (id == showCarGoodsList.get(x).getGoods().getId()) {
                                    showCarGoodsList.get(x).getGoods().setSalePrice(norPrice);
                                    // Adds number × new price for each cart line with this id. A
                                    // cart of 2 × 17.00 gives 34.0.
                                    totalPrice = totalPrice + showCarGoodsList.get(x).getNumber() * Float.parseFloat(showCarGoodsList.get(x).getGoods().getSalePrice());
                                }
                            }
                        }
                    }
                }
                // A new adapter makes the list draw the new prices.
                sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
                sectionedAdapter.setCallBack(CashFragment.this);
                pinnedListView.setAdapter(sectionedAdapter);
                if (showCarGoodsList.size() > 0) {
                    // The bar's price text changes only when the cart has items; an empty cart
                    // leaves it as it was.
                    String total_price = decimalFormat.format(totalPrice);
                    totalPrice = Float.parseFloat(total_price);
                    text_goods_price.setText("\u00a5 " + totalPrice);
                    showCarGoodsAdapter = new ShowCarGoodsAdapter(getActivity(), showCarGoodsList, 0);
                    showCarGoodsAdapter.setCallBack(CashFragment.this);
                }
            }
        }
    }

    /**
     * 人数变化
     *
     * @param num 人数
     */
    @Override
    public void onUpdateCashNumDialogUpdateNum(int num) {
        // The new headcount goes onto tableData at once. Submitting reads text_num, which is set
        // to the same value.
        tableData.setNum(num);
        text_num.setText("" + num);
    }

    /**
     * @param goods 商品
     * @param num   数量
     * @param type
     */
    @Override
    public void onSeachGoodsListAdapterUpdateNum(Goods goods, float num, int type) {
        // Called when a count changes in the search results. Totals are recomputed over the whole
        // grid, and g ends as the grid entry with this id so its spec can go onto a new cart line.
        totalNum = 0;
        totalPrice = 0;
        GoodsSale g = new GoodsSale();

        for (int i = 0; i < goodsSales.length; i++) {
            for (int t = 0; t < goodsSales[i].length; t++) {
                if (goods.getId() == goodsSales[i][t].getGoods().getId()) {
                    goodsSales[i][t].setCount(num);
                    g = goodsSales[i][t];

                }
                // Counts are floats but totalNum truncates the running sum. Goods at "12.50" × 2
                // and "8" × 1 give totalNum 3 and totalPrice 33.0.
                if (goodsSales[i][t].getCount() != 0) {
                    totalNum = (int) (totalNum + goodsSales[i][t].getCount());
                    totalPrice = totalPrice + Float.parseFloat(goodsSales[i][t].getGoods()
                            .getSalePrice()) * goodsSales[i][t].getCount();
                }
            }

        }


        String total_price = decimalFormat.format(totalPrice);
        totalPrice = Float.parseFloat(total_price);
        text_goods_num.setText("" + totalNum);
        text_goods_price.setText("\u00a5 " + totalPrice);
        //购物单更新
        if (showCarGoodsList.size() > 0) {
            // A cart line with this id and num 0 is removed; one with a non-zero num takes the new
            // number. An id not yet in the cart is added with the given num.
            boolean isHave = false;
            int position = 0;
            //购物单已经有此商品
            int _len = showCarGoodsList.size();
            for (int j = 0; j < showCarGoodsList.size(); j++) {
                if (showCarGoodsList.get(j).getGoods().getId() == goods.getId()) {
                    isHave = true;
                    position = j;
                    if (num == 0) {
                        showCarGoodsList.remove(position);
                        position = position - 1;
                        _len = _len - 1;
                    }
                    break;
                }
            }

            if (!isHave) {
                ShowCarGoods showCarGoods = new ShowCarGoods();
                showCarGoods.setGoods(goods);
                showCarGoods.setNumber(num);
                // The spec is copied only when the grid entry has a non-empty spec string.
                if (g.getSpecStr() != null && !g.getSpecStr().equals("")) {
                    showCarGoods.setSpecStr(g.getSpecStr());
                }
                showCarGoodsList.add(showCarGoods);

            } else {
                if (num != 0)
                    showCarGoodsList.get(position).setNumber(num);
            }

        } else {
            // 第一次加入购物单
            ShowCarGoods showCarGoods = new ShowCarGoods();
            showCarGoods.setGoods(goods);
            showCarGoods.setNumber(num);
            if (g.getSpecStr() != null && !g.getSpecStr().equals("")) {
                showCarGoods.setSpecStr(g.getSpecStr());
            }
            showCarGoodsList.add(showCarGoods);

        }

        // Both lists are redrawn because they share GoodsSale objects and both show counts.
        if (seachGoodsAdapter == null) {
            seachGoodsAdapter = new SeachGoodsListAdapter(getActivity(), searchGoodsSaleList, 0);
            seachGoodsAdapter.setCallBack(CashFragment.this);
            listViiew_search.setAdapter(seachGoodsAdapter);
        } else
            seachGoodsAdapter.notifyDataSetChanged();


        if (sectionedAdapter == null) {
            sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
            sectionedAdapter.setCallBack(CashFragment.this);
            pinnedListView.setAdapter(sectionedAdapter);
        } else
            sectionedAdapter.notifyDataSetChanged();
    }

    /**
     * 显示规格
     *
     * @param goodsSale
     */
    @Override
    public void onSeachGoodsListAdapterSpec(GoodsSale goodsSale) {
        // The spec screen is added over this one, and its choice comes back as a CASH_SPEC event.
        CashSpecFragment cashSpecFragment = new CashSpecFragment();
        cashSpecFragment.setGoods(goodsSale);
        getFragmentManager().beginTransaction().add(R.id.id_fragment_cash_main, cashSpecFragment).commit();
    }

    /**
     * 商品数量变化
     *
     * @param goods
     * @param num
     * @param type
     */
    @Override
    public void onMainSectionedAdapterUpdateNum(Goods goods, float num, int type) {
        // The same steps as the search callback, for counts changed in the sectioned list; only
        // the sectioned adapter is redrawn afterwards.
        totalNum = 0;
        totalPrice = 0;
        GoodsSale g = new GoodsSale();

        for (int i = 0; i < goodsSales.length; i++) {
            for (int t = 0; t < goodsSales[i].length; t++) {
                if (goods.getId() == goodsSales[i][t].getGoods().getId()) {
                    goodsSales[i][t].setCount(num);
                    g = goodsSales[i][t];
                }
                if (goodsSales[i][t].getCount() != 0) {
                    totalNum = (int) (totalNum + goodsSales[i][t].getCount());
                    totalPrice = totalPrice + Float.parseFloat(goodsSales[i][t].getGoods()
                           .getSalePrice()) * goodsSales[i][t].getCount();
                }
            }
        }

        String total_price = decimalFormat.format(totalPrice);
        totalPrice = Float.parseFloat(total_price);
        text_goods_num.setText("" + totalNum);
        text_goods_price.setText("\u00a5 " + totalPrice);

        if (showCarGoodsList.size() > 0) {
            boolean isHave = false;
            int position = 0;
            //购物单已经有此商品
            int _len = showCarGoodsList.size();
            // Matches cart lines by goods id, so the same dish with another spec is still one
            // line.
            for (int j = 0; j < showCarGoodsList.size(); j++) {
                //通过id筛选
                if (showCarGoodsList.get(j).getGoods().getId() == goods.getId()) {
                    isHave = true;
                    position = j;
                    if (num == 0) {
                        showCarGoodsList.remove(position);
                        position = position - 1;
                        _len = _len - 1;
                    }
                    break;
                }
            }

            if (!isHave) {
                ShowCarGoods showCarGoods = new ShowCarGoods();
                showCarGoods.setGoods(goods);
                showCarGoods.setNumber(num);
                if (g.getSpecStr() != null && !g.getSpecStr().equals("")) {
                    showCarGoods.setSpecStr(g.getSpecStr());
                }
                showCarGoodsList.add(showCarGoods);

            } else {
                if (num != 0)

                    showCarGoodsList.get(position).setNumber(num);

            }

        } else {
            // 第一次加入购物单
            ShowCarGoods showCarGoods = new ShowCarGoods();
            showCarGoods.setGoods(goods);
            showCarGoods.setNumber(num);
            if (g.getSpecStr() != null && !g.getSpecStr().equals("")) {
                showCarGoods.setSpecStr(g.getSpecStr());
            }
            showCarGoodsList.add(showCarGoods);
        }

        if (sectionedAdapter == null) {
            sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
            sectionedAdapter.setCallBack(CashFragment.this);
            pinnedListView.setAdapter(sectionedAdapter);
        } else
            sectionedAdapter.notifyDataSetChanged();
    }

    /**
     * 显示商品规格
     *
     * @param goodsSale
     */
    @Override
    public void onMainSectionedAdapterSpec(GoodsSale goodsSale) {
        CashSpecFragment cashSpecFragment = new CashSpecFragment();
        cashSpecFragment.setGoods(goodsSale);
        getFragmentManager().beginTransaction().add(R.id.id_fragment_cash_main, cashSpecFragment)
                .commit();
    }

    /**
     * 商品数量更新
     *
     * @param goods 商品id
     * @param num
     * @param type
     */
    @Override
    public void onShowCarGoodsAdapterUpdateNum(int goods, float num, int type) {
        // Here goods is an id. num 0 removes the matching cart line; the count is then written
        // into the grid and all totals are recomputed.
        if (num == 0) {
            for (int i = 0; i < showCarGoodsList.size(); i++) {
                if (goods == showCarGoodsList.get(i).getGoods().getId()) {
                    showCarGoodsList.remove(i);
                    break;
                }
            }

        }

        // This callback comes from the cart popup's adapter, so showCarListView and
        // totalPricetextView are already bound to that popup.
        if (showCarGoodsAdapter == null) {
            showCarGoodsAdapter = new ShowCarGoodsAdapter(getActivity(), showCarGoodsList, 0);
            showCarGoodsAdapter.setCallBack(CashFragment.this);
            showCarListView.setAdapter(showCarGoodsAdapter);
        } else
            showCarGoodsAdapter.notifyDataSetChanged();

        totalNum = 0;
        totalPrice = 0;


        for (int i = 0; i < goodsSales.length; i++) {
            for (int t = 0; t < goodsSales[i].length; t++) {
                if (goods == goodsSales[i][t].getGoods().getId()) {
                    // Writing the count back to the grid keeps the sectioned list's quantities in
                    // line with the cart.
                    goodsSales[i][t].setCount(num);

                }
                if (goodsSales[i][t].getCount() != 0) {
                    totalNum = (int) (totalNum + goodsSales[i][t].getCount());
                    totalPrice = totalPrice + Float.parseFloat(goodsSales[i][t].getGoods()
                            .getSalePrice()) * goodsSales[i][t].getCount();
                }
            }
        }

        String total_price = decimalFormat.format(totalPrice);
        totalPrice = Float.parseFloat(total_price);
        text_goods_num.setText("" + totalNum);
        text_goods_price.setText("\u00a5 " + totalPrice);
        // Refreshes both the cart bar total and the total shown inside the open popup.
        totalPricetextView.setText("\u00a5 " + totalPrice);

        if (sectionedAdapter == null) {
            sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
            sectionedAdapter.setCallBack(CashFragment.this);
            pinnedListView.setAdapter(sectionedAdapter);
        } else
            sectionedAdapter.notifyDataSetChanged();
    }


    //设置开台数据
    private void showCashData() {

        //左侧大标题
        leftStr = new String[showCategoryList.size()];
        // Builds the same arrays and adapters as the SEARCH_DISH branch, but from the cached lists
        // and with no menu filter or repricing.
        flagArray = new boolean[showCategoryList.size()];
        for (int i = 0; i < showCategoryList.size(); i++) {
            leftStr[i] = showCategoryList.get(i).getCategoryName();
            if (i == 0)
                flagArray[0] = true;
            else
                flagArray[i] = false;
        }

        //解析数据
        goodsSales = new GoodsSale[showCategoryList.size()][];
        List<GoodsSale> goodsSaleList = new ArrayList<GoodsSale>();
        for (int i = 0; i < showCategoryList.size(); i++) {
            goodsSaleList.clear();
            int id = showCategoryList.get(i).getId();
            for (int t = 0; t < goodsList.size(); t++) {
                if (goodsList.get(t).getCategoryId() == id) {
                    GoodsSale g = new GoodsSale();
                    // A JSON round trip gives each grid cell its own Goods, so member repricing
                    // leaves goodsList at base prices.
                    g.setGoods(gson.fromJson(gson.toJson(goodsList.get(t)), Goods.class));
                    g.setCount(0);
                    goodsSaleList.add(g);
                }
            }
            goodsSales[i] = goodsSaleList.toArray(new GoodsSale[goodsSaleList.size()]);
        }

        //右侧Section
        sectionedAdapter = new MainSectionedAdapter(getActivity(), leftStr, goodsSales);
        sectionedAdapter.setCallBack(CashFragment.this);
        pinnedListView.setAdapter(sectionedAdapter);

        //左侧listview
        leftListAdapter = new LeftListAdapter(getActivity(), leftStr, flagArray);
        leftListview.setAdapter(leftListAdapter);
        // The same scroll sync as in the SEARCH_DISH branch, keeping the left highlight on the
        // section at the top of the goods list.
        pinnedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            int y = 0;
            int x = 0;
            // z follows the highlighted section, so both setSelection(z) calls bring it to the top
            // of the left list.
            int z = 0;


            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_FLING:

                        break;
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // 判断滚动到底部
                        if (pinnedListView.getLastVisiblePosition() ==
                                (pinnedListView.getCount() - 1)) {
                            leftListview.setSelection(130);
                        }
                        // 判断滚动到顶部
                        if (pinnedListView.getFirstVisiblePosition() == 0) {
                            leftListview.setSelection(0);
                        }
                        break;

                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

                // Skips one onScroll after a left-list tap, then turns syncing back on.
                if (isScroll) {
                    // 同步左侧选中的类别
                    for (int i = 0; i < goodsSales.length; i++) {
                        if (i == sectionedAdapter.getSectionForPosition(pinnedListView
                                .getFirstVisiblePosition())) {
                            flagArray[i] = true;
                            x = i;
                        } else {
                            flagArray[i] = false;
                        }
                    }
                    // The adapter is redrawn and the left list moved only when the top section
                    // changes.
                    if (x != y) {
                        leftListAdapter.notifyDataSetChanged();
                        y = x;
                        z = x;
                        if (y == leftListview.getLastVisiblePosition()) {
                            leftListview.setSelection(z);
                        }

                        if (x == leftListview.getFirstVisiblePosition()) {
                            leftListview.setSelection(z);
                        }

                        if (firstVisibleItem + visibleItemCount == totalItemCount - 1) {
                            leftListview.setSelection(130);
                        }

                    }

                } else {
                    isScroll = true;
                }


            }
        });

    }

    /**
     * Shared by the load chain and the member search; every branch that ends a request dismisses
     * it when it is set.
     */
    ProgressBarDialog pd;
    /**
     * Used to copy Goods by a JSON round trip so grid cells do not share objects with goodsList.
     */
    Gson gson = new Gson();

    public void onButtonPressed(Uri uri) {
        // Nothing happens if called after onDetach has cleared the listener.
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming it.
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the registration in onCreateView, so events stop once the view and its widgets
        // are gone.
        EventBusUtil.unRegisterEventBus(this);
    }

    @Override
    public void onDestroy() {
        try {
            // Any exception from this unregister call is printed and ignored so onDestroy still
            // completes.
            EventBusUtil.unRegisterEventBus(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Consumes every touch that reaches the root view; see the listener set in onCreateView.
        return true;
    }

    /**
     * Formats a numeric string to two decimals: "" gives "", any zero value gives "0.00", and
     * "3.456" gives "3.46". Non-numeric text throws NumberFormatException from parseFloat.
     */
    public static String toTwoFloat(String _floatNum) {
        String result = "0";
        if (_floatNum.length() < 1) {
            result = "";
        } else {
            if (Float.parseFloat(_floatNum) == 0) {
                result = "0.00";
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                // The value is parsed as a float, widened and printed as a double, then formatted
                // by DecimalFormat's default rounding.
                BigDecimal b1 = new BigDecimal(Double.toString(Float.valueOf(_floatNum).floatValue()));
                result = df.format(b1.doubleValue());
            }
        }
        return result;
    }

    /**
     * Guards the back button against running its replace twice.
     */
    boolean isBack = true;
    boolean isSuccess = false;

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Carries a Uri from this fragment to the host activity through onButtonPressed.
         */
        public void onFragmentInteraction(Uri uri);
    }


}
