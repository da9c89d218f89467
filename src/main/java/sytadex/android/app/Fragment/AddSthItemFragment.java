/*
 * A reusable list page whose behaviour depends on the page type set before it is shown. It lists
 * goods specs, units or categories for editing, or lets the user pick a category, branch, cashier,
 * area or contact and hand it back. onCreateView fills the list from objects passed in, or starts
 * a WebOper request whose result comes back as an EventEntity in onEventMainThread. That handler
 * rebuilds objectList (the backing objects) and the row titles in matching order, so a row's
 * position indexes its object. Row taps report that object through OnSelectedItem and remove the
 * page. Swipe buttons either open an AddAItemFragment to edit or send a delete request, and a
 * successful delete event triggers a fresh list request.
 */
package sytadex.android.app.Fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.AddSthItemAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Common.swipemenulistview.SwipeMenu;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuCreator;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuItem;
import sytadex.android.app.Common.swipemenulistview.SwipeMenuListView;
import sytadex.android.app.Entity.Area;
import sytadex.android.app.Entity.Employee;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.GoodsCategory;
import sytadex.android.app.Entity.GoodsKindShow;
import sytadex.android.app.Entity.GoodsSpec;
import sytadex.android.app.Entity.GoodsUnit;
import sytadex.android.app.Entity.RemoteBranch;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.ViewUtil;
import sytadex.android.app.WebService.WebOper;

/**
 * The empty onClick only satisfies View.OnClickListener; every click in this class is handled by
 * anonymous listeners built in onCreateView and setTitleBar.
 */
public class AddSthItemFragment extends BaseFragment implements View.OnClickListener {
    /**
     * The adapter is attached to this list directly in onCreateView for SPEC and CONTACTS. For the
     * request-based types it is attached only when their list event arrives.
     */
    private SwipeMenuListView listView;
    /**
     * Created in onCreateView for every page type around the contents list. List responses later
     * swap its titles or kind rows and attach it again.
     */
    AddSthItemAdapter adapter;
    /**
     * Row titles, kept index for index with objectList for the simple list types. For categories
     * the adapter is given GoodsKindShow rows instead.
     */
    private List<String> contents;
    /**
     * Passed to the adapter only on the SPEC page. The category handler builds its own local list
     * of the same type.
     */
    private List<GoodsKindShow> goodsKindShows;
    /**
     * Declared as Object and cast to a raw List wherever it is used. Depending on pageType it
     * holds GoodsSpec, GoodsUnit, GoodsCategory, RemoteBranch, Employee or Area objects, and a
     * tapped row's position is used directly as its index.
     */
    private Object objectList;
    /**
     * Shown before each request. The next event received dismisses it, whatever that event's type
     * or outcome.
     */
    private ProgressBarDialog pd;
    private String title = "";
    /**
     * Decides how the list is loaded, what a row tap reports, whether swipe buttons and the add
     * button appear, and which events the handler acts on.
     */
    public static enum PAGE_TYPE {
//        口味，单位，分类，分类(选择)， 分类（搜索选择）,门店信息，收银员信息，区域信息,联系人
        SPEC, UNIT, CATEGORY, CATEGORY_ADD_SELECTED, CATEGORY_SEARCH_SELECTED, BRANCH, CASHIER, AREA, CONTACTS
    }
    /**
     * Must be set before onCreateView runs, since that method switches on it and a switch on a
     * null enum throws NullPointerException.
     */
    private PAGE_TYPE pageType;
    Activity _activity;
    /**
     * The implementer receives the chosen object with a type tag naming the list it came from. All
     * three category page types report with the same "CATEGORY" tag.
     */
    public interface OnSelectedItem{
        void onSelectedItem(String type, Object i);
        void onBack();
    }
    /**
     * When this is null, row taps do nothing at all, so selection pages need it set before the
     * user taps a row.
     */
    public OnSelectedItem callback;
    @Override
    public String initContent() {
        return "";
    }

    public PAGE_TYPE getPAGE_TYPE() {
        return pageType;
    }

    public void setPAGE_TYPE(PAGE_TYPE PAGE_TYPE) {
        this.pageType = PAGE_TYPE;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<String> getContents() {
        return contents;
    }

    /**
     * The list is stored by reference, not copied. onCreateView and the event handler clear and
     * refill it in place, so the caller's list changes too.
     */
    public void setContents(List<String> content) {
        this.contents = content;
    }
    public void setGoodsKindShows(List<GoodsKindShow> goodsKindShows) {
        this.goodsKindShows = goodsKindShows;
    }
    public OnSelectedItem getCallback() {
        return callback;
    }

    public void setCallback(OnSelectedItem callback) {
        this.callback = callback;
    }

    public Object getObjectList() {
        return objectList;
    }

    /**
     * Also stored by reference. On request-based pages the list response clears it and refills it
     * in place, so a caller-supplied list is overwritten with server data.
     */
    public void setObjectList(Object objectList) {
        this.objectList = objectList;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not taken from container.
        final View view = inflater.inflate(R.layout.fragment_add_sth_item, null);
        _activity = getActivity();
        // Registration lets EventEntity events posted through EventBusUtil reach
        // onEventMainThread. It is undone in onDestroy.
        EventBusUtil.registerEventBus(this);
        listView = (SwipeMenuListView) view.findViewById(R.id.listView);
        // Every case creates the adapter, but only SPEC and CONTACTS attach it here. For the
        // request-based cases the data and the attachment come later in onEventMainThread.
        switch (pageType){
            case SPEC:
                // SPEC rows come from the GoodsSpec list supplied in objectList, one title per
                // spec property. Here contents must already be non-null, because this case, unlike
                // the others, does not create it.
                contents.clear();
                for (int i = 0; i < ((List) objectList).size(); i++) {
                    GoodsSpec g = (GoodsSpec) ((List) objectList).get(i);
                    contents.add(g.getProperty());
                }
                // The same list serves as the adapter's data and its titles.
                adapter = new AddSthItemAdapter(contents, getActivity());
                adapter.setTitles(contents);
                adapter.setGoodsKindShows(goodsKindShows);
                listView.setAdapter(adapter);
                break;
            case UNIT:
                // The request-based cases all show a progress dialog first. The first event to
                // reach onEventMainThread dismisses it.
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                // The units arrive later as a GET_UNIT_LIST event.
                getGoodsUnit();
                break;
            case CATEGORY:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                // All three category types send the same request. The GET_CATEGORY_LIST handler
                // shapes the rows according to pageType.
                getCategoryList();
                break;
            case CATEGORY_SEARCH_SELECTED:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                getCategoryList();
                break;
            case CATEGORY_ADD_SELECTED:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                getCategoryList();
                break;
            case BRANCH:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                WebOper webOper = new WebOper();
                // The reply is handled as a GET_BRANCH_LIST event.
                webOper.GetBranchList("1","","");
                break;
            case CASHIER:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                WebOper webOper1 = new WebOper();
                // The reply is handled as a GET_EMPLOYEE_LIST event.
                webOper1.GetEmployeeList("1","");
                break;
            case AREA:
                pd = ProgressBarDialog.newInstance();
                pd.show(getFragmentManager(),"");
                if(contents == null){
                    contents = new ArrayList<>();
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                WebOper webOper2 = new WebOper();
                // The reply is handled as a GET_AREA_LIST event.
                webOper2.GetAreaList(0);
                break;
            case CONTACTS:
                if(contents == null){
                    contents = new ArrayList<>();
                }
                // CONTACTS needs no request. Each RemoteBranch supplied in objectList adds one row
                // holding its contacts text, so row positions line up with objectList.
                List<RemoteBranch> remoteBranches = (List<RemoteBranch>)objectList;
                for (int i = 0; i < remoteBranches.size(); i++) {
                    contents.add(remoteBranches.get(i).getContacts());
                }
                adapter = new AddSthItemAdapter(contents, getActivity());
                adapter.setTitles(contents);
                listView.setAdapter(adapter);
                break;
        }
        // Called after the switch so the title bar reflects the page type already set.
        setTitleBar();

        // Every row gets the same two swipe buttons, each 90 dp wide. Button index 0 edits and
        // index 1 deletes, matching the index switch in the menu click listener below.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getActivity());
                // set item background
                openItem.setBackground(R.color.swipe_button_blue);
                // set item width
                openItem.setWidth(ViewUtil.dp2px(90, getActivity()));
                // set item title
                openItem.setTitle("修改");
                // set item title fontsize
                openItem.setTitleSize(18);

                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);

                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getActivity());
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                deleteItem.setBackground(R.color.swipe_button_red);
                deleteItem.setWidth(ViewUtil.dp2px(90, getActivity()));
                // set item title
                deleteItem.setTitle("删除");
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // Only the add-selection and branch pages have no swipe buttons. The menu click listener
        // acts only for SPEC, UNIT, CATEGORY and CATEGORY_SEARCH_SELECTED.
        if(pageType != PAGE_TYPE.CATEGORY_ADD_SELECTED && pageType != PAGE_TYPE.BRANCH) {
            listView.setMenuCreator(creator);
        }

        // Each case reads objectList at the tapped position, reports it through callback, and
        // removes this page via FragmentFactory. The title string passed on removal differs per
        // page type.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (pageType){
                    case UNIT: {
                        if(callback!=null){
                            // The unit list was filled by GET_UNIT_LIST in the same order as the
                            // rows, so position picks the tapped unit.
                            GoodsUnit g = (GoodsUnit) ((List) objectList).get(position);
                            callback.onSelectedItem("UNIT",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "菜品添加", 1);
                        }
                        break;
                    }
                    case CATEGORY: {
                        if(callback!=null){
                            GoodsCategory g = (GoodsCategory) ((List) objectList).get(position);
                            // goods can only be added to a category without sub-categories
                            boolean isChild = false;
                            // A category counts as a parent if any loaded category names it as
                            // parentId. Example: with A (id 3, parentId -1) and B (id 5, parentId
                            // 3), tapping A finds B and shows the dialog, while tapping B finds no
                            // child and is reported.
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                GoodsCategory g1 = (GoodsCategory) ((List) objectList).get(i);
                                if(g1.getParentId() == g.getId()){
                                    isChild = true;
                                    break;
                                }
                            }
                            if(!isChild){
                                callback.onSelectedItem("CATEGORY",g);
                                FragmentFactory.removeContentFragment(AddSthItemFragment.this, "菜品添加", 1);
                            }else {
                                // On refusal only a dialog is shown, and the page stays open so
                                // the user can pick again.
                                CommonDialog dialog = CommonDialog.newInstance(0,true);
                                dialog.setContent("不能添加菜品到存在子分类的分类中","好的","");
                                dialog.show(getFragmentManager(),"");
                            }
                        }
                        break;
                    }
                    case CATEGORY_SEARCH_SELECTED: {
                        if(callback!=null){
                            GoodsCategory g = (GoodsCategory) ((List) objectList).get(position);
                            callback.onSelectedItem("CATEGORY",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "菜品添加", 1);
                        }
                        break;
                    }
                    case CATEGORY_ADD_SELECTED: {
                        if(callback!=null){
                            // Position 0 on this page is the placeholder entry built in the
                            // category handler (id -2), so it can be reported like a real
                            // category.
                            GoodsCategory g = (GoodsCategory) ((List) objectList).get(position);
                            callback.onSelectedItem("CATEGORY",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "菜品添加", 1);
                        }
                        break;
                    }
                    case BRANCH: {
                        if(callback!=null){
                            // objectList holds the RemoteBranch objects parsed from
                            // GET_BRANCH_LIST, in row order.
                            RemoteBranch g = (RemoteBranch) ((List) objectList).get(position);
                            callback.onSelectedItem("BRANCH",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "查询营业概况", 1);
                        }
                        break;
                    }
                    case CASHIER: {
                        if(callback!=null){
                            // objectList holds the Employee objects parsed from GET_EMPLOYEE_LIST,
                            // in row order.
                            Employee c = (Employee) ((List) objectList).get(position);
                            callback.onSelectedItem("CASHIER",c);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "查询流水情况", 1);
                        }
                        break;
                    }
                    case AREA: {
                        if(callback!=null){
                            // objectList holds the Area objects parsed from GET_AREA_LIST, in row
                            // order.
                            Area g = (Area) ((List) objectList).get(position);
                            callback.onSelectedItem("AREA",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "门店详情", 1);
                        }
                        break;
                    }
                    case CONTACTS: {
                        if(callback!=null){
                            // Here objectList is the caller's own RemoteBranch list, because
                            // CONTACTS never requests data.
                            RemoteBranch g = (RemoteBranch) ((List) objectList).get(position);
                            callback.onSelectedItem("CONTACTS",g);
                            FragmentFactory.removeContentFragment(AddSthItemFragment.this, "门店搜索", 1);
                        }
                        break;
                    }
                }
            }
        });
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // index is the swipe button tapped: 0 is the edit button, 1 the delete button.
                switch (index) {
                    case 0:
                        // open
                        switch (pageType){
                            case SPEC:
                                // SPEC removes this page and adds the transaction to the back
                                // stack, so pressing back restores it and onCreateView rebuilds
                                // the rows. The other edit cases add the edit page on top without
                                // removing this one.
                                AddAItemFragment fragment = new AddAItemFragment();
                                fragment.setTitle("修改口味");
                                fragment.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.SPEC);
                                fragment.setObject(((List) objectList).get(position));
                                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).remove(AddSthItemFragment.this).addToBackStack(null).commit();
                                break;
                            case UNIT:
                                AddAItemFragment fragment1 = new AddAItemFragment();
                                fragment1.setTitle("修改单位");
                                fragment1.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.UNIT);
                                fragment1.setObject(((List) objectList).get(position));
                                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment1).commit();
                                break;
                            case CATEGORY:
                                AddAItemFragment fragment2 = new AddAItemFragment();
                                fragment2.setTitle("修改分类");
                                GoodsCategory selectedCategory = null;
                                // Looks up the category whose id equals the edited one's parentId.
                                // For a top-level category (parentId -1) nothing matches, so a
                                // placeholder with parentId -1 and the all-categories name stands
                                // in as its parent.
                                for (int i = 0; i < ((List) objectList).size(); i++) {
                                    GoodsCategory g1 = (GoodsCategory) ((List) objectList).get(i);
                                    if(g1.getId() == ((GoodsCategory)((List) objectList).get(position)).getParentId()){
                                        selectedCategory = g1;
                                        break;
                                    }
                                }
                                if(selectedCategory == null){
                                    selectedCategory = new GoodsCategory();
                                    selectedCategory.setParentId(-1);
                                    selectedCategory.setCategoryName("全部分类");
                                }
                                fragment2.setSelectedParentCategory(selectedCategory);
                                fragment2.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.CATEGORY);
                                fragment2.setObject(((List) objectList).get(position));
                                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment2).commit();
                                break;
                            case CATEGORY_SEARCH_SELECTED:
                                AddAItemFragment fragment3 = new AddAItemFragment();
                                fragment3.setTitle("修改分类");
                                GoodsCategory selectedParentCategory = null;
                                // Same parent lookup as the CATEGORY case. Example: editing B
                                // (parentId 3) finds A (id 3) as its selected parent.
                                for (int i = 0; i < ((List) objectList).size(); i++) {
                                    GoodsCategory g1 = (GoodsCategory) ((List) objectList).get(i);
                                    if(g1.getId() == ((GoodsCategory)((List) objectList).get(position)).getParentId()){
                                        selectedParentCategory = g1;
                                        break;
                                    }
                                }
                                if(selectedParentCategory == null){
                                    selectedParentCategory = new GoodsCategory();
                                    selectedParentCategory.setParentId(-1);
                                    selectedParentCategory.setCategoryName("全部分类");
                                }
                                fragment3.setSelectedParentCategory(selectedParentCategory);
                                fragment3.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.CATEGORY);
                                fragment3.setObject(((List) objectList).get(position));
                                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment3).commit();
                                break;
                        }
                        break;
                    case 1:
                        // delete
                        switch (pageType){
                            case SPEC:
                                // Position indexes objectList directly, so it must still match the
                                // rows shown. The reply is DELETE_SPEC, and its success branch
                                // requests the spec list again.
                                pd = ProgressBarDialog.newInstance();
                                pd.show(getFragmentManager(),"");
                                GoodsSpec g = (GoodsSpec) ((List) objectList).get(position);
                                WebOper webOper = new WebOper();
                                webOper.DeleteSpec(String.valueOf(g.getId()));
                                break;
                            case UNIT:
                                pd = ProgressBarDialog.newInstance();
                                pd.show(getFragmentManager(),"");
                                GoodsUnit g1 = (GoodsUnit) ((List) objectList).get(position);
                                WebOper webOper1 = new WebOper();
                                // The reply is DELETE_UNIT; on success the unit list is requested
                                // again.
                                webOper1.DeleteUnit(String.valueOf(g1.getId()));
                                break;
                            case CATEGORY:
                                pd = ProgressBarDialog.newInstance();
                                pd.show(getFragmentManager(),"");
                                GoodsCategory g2 = (GoodsCategory) ((List) objectList).get(position);
                                WebOper webOper2 = new WebOper();
                                // The reply is DELETE_CATEGORY; on success the category list is
                                // requested again and the rows are rebuilt.
                                webOper2.DeleteCategoty(String.valueOf(g2.getId()));
                                break;
                            case CATEGORY_SEARCH_SELECTED:
                                pd = ProgressBarDialog.newInstance();
                                pd.show(getFragmentManager(),"");
                                GoodsCategory g3 = (GoodsCategory) ((List) objectList).get(position);
                                WebOper webOper3 = new WebOper();
                                // The search-selection page deletes the same way as CATEGORY and
                                // reloads through the same DELETE_CATEGORY branch.
                                webOper3.DeleteCategoty(String.valueOf(g3.getId()));
                                break;
                        }
                        break;
                }
            }
        });
        // Used as the animation curve when an opened swipe menu closes.
        listView.setCloseInterpolator(new BounceInterpolator());

        return view;
    }

    /**
     * Puts this list's title and, for SPEC, UNIT and CATEGORY, its add button on the shared title
     * bar; it runs on create and when an add page over the list closes.
     */
    void setTitleBar() {
        // The title bar is shared across pages, so each call overwrites whatever the previous page
        // set there.
        MainTitleFragment fragment = FragmentFactory.getMainTitleFragment(getActivity());
        fragment.setTitleAndLeftButton(title, 1);
        if(pageType != PAGE_TYPE.CATEGORY_ADD_SELECTED && pageType != PAGE_TYPE.CATEGORY_SEARCH_SELECTED && pageType != PAGE_TYPE.BRANCH && pageType != PAGE_TYPE.CASHIER && pageType != PAGE_TYPE.AREA && pageType != PAGE_TYPE.CONTACTS){
            // setRightButton gets the add listener and an add icon. The else branch passes nulls
            // and zeros to clear a button a previous page may have left.
            fragment.setRightButton(false, true, null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new add page is built on each click, with its title and type chosen by the
                    // switch below.
                    AddAItemFragment fragment = new AddAItemFragment();

                    switch (pageType){
                        case SPEC:
                            fragment.setTitle("添加口味");
                            fragment.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.SPEC);
                            // Removing this page takes its view down. When the back stack pops,
                            // onCreateView rebuilds the SPEC rows from the objectList still held.
                            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).remove(AddSthItemFragment.this).addToBackStack(null).commit();
                            break;
                        case UNIT:
                            fragment.setTitle("添加单位");
                            fragment.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.UNIT);
                            // Added over this list without removing it. The list reloads when an
                            // ADD_OR_CHANGE_UNIT success event arrives.
                            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                            break;
                        case CATEGORY:
                            fragment.setTitle("添加分类");
                            fragment.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.CATEGORY);
                            // The list reloads when an ADD_CATEGORY success event arrives.
                            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                            break;
                        case CATEGORY_SEARCH_SELECTED:
                            fragment.setTitle("添加分类");
                            fragment.setPAGE_TYPE(AddAItemFragment.PAGE_TYPE.CATEGORY);
                            getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                            break;
                    }
                    //跳转至新增页面
                }
            },0,R.drawable.ic_menu_add);
        }else {
            fragment.setRightButton(false, false, null, null,0,0);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment is shown again, not when it becomes hidden. It restores
        // this page's title bar and, for its type, the add button.
        if(!hidden) {
            setTitleBar();
        }

    }

    /**
     * Sends the unit request; the rows arrive as GET_UNIT_LIST. It also runs after an
     * ADD_OR_CHANGE_UNIT success so a new or edited unit appears.
     */
    public void getGoodsUnit(){
        WebOper webOper = new WebOper();
        webOper.GetGoodsUnitList("1","");
    }
    /**
     * Runs on create for the three category types and after an ADD_CATEGORY success. Its result is
     * handled as GET_CATEGORY_LIST.
     */
    public void getCategoryList(){
        WebOper webOper2 = new WebOper();
        webOper2.GetCategoryList("1");
    }
    /**
     * One handler receives every event, dismissing the progress dialog before checking the type,
     * so a null event only closes the dialog. Each list branch expects content to be a JSON object
     * whose "data" member holds a "rows" array, and parses each row with Gson into the page's
     * entity.
     */
    public void onEventMainThread(EventEntity e) {
        if(pd != null){
            pd.dismiss();
        }
        // On success this issues a fresh spec list request, the path by which the SPEC page gets
        // server data. On failure the server's message is shown.
        if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.DELETE_SPEC) {
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    WebOper webOper = new WebOper();
                    webOper.GetSpecList("1");
                } catch (Exception ex) {
                   ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_SPEC_LST) {
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    // getJSONObject and getJSONArray throw JSONException when "data" or "rows" is
                    // missing; the catch below prints it and shows the reason in a dialog.
                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        List<GoodsSpec> dailys = new ArrayList<GoodsSpec>();
                        if(objectList == null){
                            objectList = new ArrayList<GoodsSpec>();
                        }
                        ((List) objectList).clear();
                        // The adapter is refreshed whether or not any rows came back.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsSpec jsonObject = new Gson().fromJson(jsonArray.getString(i),GoodsSpec.class);
                                ((List) objectList).add(jsonObject);
                            }
                            // Titles are rebuilt in the same order as objectList, so a tapped
                            // position maps to the same spec.
                            contents.clear();
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                GoodsSpec g = (GoodsSpec) ((List) objectList).get(i);
                                contents.add(g.getProperty());
                            }
                            adapter.setTitles(contents);
                            // The SPEC adapter was attached in onCreateView, so notifying it is
                            // enough here. The unit and category branches attach their adapter
                            // instead.
                            adapter.notifyDataSetChanged();
                        } else {
                            contents.clear();
                            adapter.setTitles(contents);
                            adapter.notifyDataSetChanged();
                        }

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0,true);
                    dialog.setContent("口味获取失败,原因:"+ex.getMessage(),"好的","");
                    dialog.show(getFragmentManager(),"");
                }
                // Runs after the try whether or not parsing succeeded, logging the raw response.
                Log.i("isSuccess1",""+webRequestResult.getContent());
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("口味获取失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_UNIT_LIST) {
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        if(objectList == null){
                            objectList = new ArrayList<GoodsUnit>();
                        }
                        // contents is created here if missing, because the unit titles are written
                        // into it just below.
                        if(contents == null){
                            contents = new ArrayList<>();
                        }
                        ((List) objectList).clear();
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsUnit jsonObject = new Gson().fromJson(jsonArray.getString(i),GoodsUnit.class);
                                ((List) objectList).add(jsonObject);
                            }
                            contents.clear();
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                GoodsUnit g = (GoodsUnit) ((List) objectList).get(i);
                                // Each unit contributes its unit name as the row title.
                                contents.add(g.getUnitName());
                            }
                            adapter.setTitles(contents);
                            // On the first response this attaches the adapter for the first time.
                            // On later refreshes it sets it again, which redraws the list.
                            listView.setAdapter(adapter);
                        } else {
                            contents.clear();
                            adapter.setTitles(contents);
                            listView.setAdapter(adapter);
                        }

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0,true);
                    dialog.setContent("口味获取失败,原因:"+ex.getMessage(),"好的","");
                    dialog.show(getFragmentManager(),"");
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("口味获取失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.ADD_OR_CHANGE_UNIT) {
            // Only success triggers a reload; this branch shows nothing on failure.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                getGoodsUnit();
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.ADD_CATEGORY) {
            // Only success triggers a reload, rebuilding the category rows from the server.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                getCategoryList();
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.DELETE_UNIT) {
            // Sends the same request as getGoodsUnit, so the rows are rebuilt by the GET_UNIT_LIST
            // branch.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    WebOper webOper = new WebOper();
                    webOper.GetGoodsUnitList("1","");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_CATEGORY_LIST) {
            // Flattens the category tree into display rows with depths, then reorders objectList
            // to match those rows.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        if(objectList == null){
                            objectList = new ArrayList<GoodsCategory>();
                        }
                        if(contents == null){
                            contents = new ArrayList<>();
                        }
                        ((List) objectList).clear();
                        
                        // The add-selection page starts with a placeholder entry: parentId -1
                        // places it with the top-level categories, and its name gives it depth 0
                        // below.
                        if(pageType == PAGE_TYPE.CATEGORY_ADD_SELECTED){
                            GoodsCategory g = new GoodsCategory();
                            g.setParentId(-1);
                            g.setId(-2);
                            g.setCategoryName("全部分类");
                            ((List) objectList).add(g);
                        }
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                GoodsCategory jsonObject = new Gson().fromJson(jsonArray.getString(i),GoodsCategory.class);
                                // On add-selection only top-level categories (parentId -1) are
                                // kept, so sub-categories cannot be chosen there.
                                if(pageType == PAGE_TYPE.CATEGORY_ADD_SELECTED){
                                    if(jsonObject.getParentId() == -1){
                                        ((List) objectList).add(jsonObject);
                                    }
                                }else {
                                    ((List) objectList).add(jsonObject);
                                }

                            }
                            contents.clear();
                            List<GoodsKindShow> goodsKindShows = new ArrayList<>();
                            // objectList is put into the same order as the rows shown, so a row's
                            // position indexes its category.
                            List<GoodsCategory> shown = new ArrayList<>();
                            // Example: rows A (id 1, parentId -1), B (id 2, parentId 1) and C (id
                            // 3, parentId -1) yield A at depth 1, B at depth 2 and C at depth 1,
                            // and objectList becomes [A, B, C]. A category whose parent is not top
                            // level appears in neither list.
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                GoodsCategory g1 = (GoodsCategory) ((List) objectList).get(i);
                                if(g1.getParentId() == -1){
                                    GoodsKindShow goodsKindShow = new GoodsKindShow();
                                    goodsKindShow.setName(g1.getCategoryName());
                                    // Depth is chosen by name, so the placeholder, or any category
                                    // with that same name, gets depth 0.
                                    if(g1.getCategoryName().equals("全部分类")) {
                                        goodsKindShow.setKindDeep(0);
                                    }else {
                                        goodsKindShow.setKindDeep(1);
                                    }
                                    goodsKindShows.add(goodsKindShow);
                                    shown.add(g1);
                                    // Children are listed right after their parent except on
                                    // add-selection, where only top-level entries were kept
                                    // anyway.
                                    if(pageType != PAGE_TYPE.CATEGORY_ADD_SELECTED) {
                                        for (int j = 0; j < ((List) objectList).size(); j++) {
                                            GoodsCategory g2 = (GoodsCategory) ((List) objectList).get(j);
                                            if (g2.getParentId() == g1.getId()) {
                                                GoodsKindShow goodsKindShow1 = new GoodsKindShow();
                                                goodsKindShow1.setName(g2.getCategoryName());
                                                goodsKindShow1.setKindDeep(2);
                                                goodsKindShows.add(goodsKindShow1);
                                                shown.add(g2);
                                            }
                                        }
                                    }
                                }
                            }
                            ((List) objectList).clear();
                            ((List) objectList).addAll(shown);
                            // Titles are set to null and the local kind rows are handed to the
                            // adapter, in the same order as objectList.
                            adapter.setTitles(null);
                            adapter.setGoodsKindShows(goodsKindShows);
                            listView.setAdapter(adapter);
                        }

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0,true);
                    dialog.setContent("口味获取失败,原因:"+ex.getMessage(),"好的","");
                    dialog.show(getFragmentManager(),"");
                }
                Log.i("isSuccess1",""+webRequestResult.getContent());
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.DELETE_CATEGORY) {
            // On success the whole category list is requested again rather than the row being
            // removed locally.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    WebOper webOper = new WebOper();
                    webOper.GetCategoryList("1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.CHANGE_CATEGORY) {
            // The edit page's result: on success the category list is reloaded so renamed or moved
            // categories show in their new place.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {
                    WebOper webOper = new WebOper();
                    webOper.GetCategoryList("1");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_BRANCH_LIST) {
            // Branch names go into a new list, not into contents, so contents is cleared and left
            // empty. Any exception in this branch is only printed, with no dialog.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        if(objectList == null){
                            objectList = new ArrayList<RemoteBranch>();
                        }
                        if(contents == null){
                            contents = new ArrayList<>();
                        }
                        ((List) objectList).clear();

                        if(pageType == PAGE_TYPE.CATEGORY_ADD_SELECTED){
                            GoodsCategory g = new GoodsCategory();
                            g.setParentId(-1);
                            g.setId(-2);
                            g.setCategoryName("全部分类");
                            ((List) objectList).add(g);
                        }
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                RemoteBranch jsonObject = new Gson().fromJson(jsonArray.getString(i), RemoteBranch.class);
                                    ((List) objectList).add(jsonObject);

                            }
                            contents.clear();

                            // Titles are built in objectList order, so a tapped position picks the
                            // same RemoteBranch.
                            List<String> stringArrayList = new ArrayList<>();
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                RemoteBranch g = (RemoteBranch) ((List) objectList).get(i);
                                stringArrayList.add(g.getName());
                            }
                            adapter.setTitles(stringArrayList);
                            listView.setAdapter(adapter);
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_EMPLOYEE_LIST) {
            // Same pattern as branches: employee names go into a fresh title list, and any
            // exception is only printed.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        if(objectList == null){
                            objectList = new ArrayList<Employee>();
                        }
                        if(contents == null){
                            contents = new ArrayList<>();
                        }
                        ((List) objectList).clear();

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Employee jsonObject = new Gson().fromJson(jsonArray.getString(i), Employee.class);
                                ((List) objectList).add(jsonObject);

                            }
                            contents.clear();

                            // Titles are built in objectList order, so a tapped position picks the
                            // same Employee.
                            List<String> stringArrayList = new ArrayList<>();
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                Employee g = (Employee) ((List) objectList).get(i);
                                stringArrayList.add(g.getName());
                            }
                            adapter.setTitles(stringArrayList);
                            listView.setAdapter(adapter);
                        }

                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("操作失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
        else if (e != null && e.getEventType() == EventEntity.EVENT_TYPE.GET_AREA_LIST) {
            // Area names are written into contents in objectList order. Parse errors are shown in
            // a dialog, as on the other pages.
            WebRequestResult webRequestResult = (WebRequestResult)e.getArg();
            if (webRequestResult.isSuccess()) {
                try {

                    JSONObject json = new JSONObject(webRequestResult.getContent());
                    JSONObject json1 = json.getJSONObject("data");
                    JSONArray jsonArray = json1.getJSONArray("rows");
                    if(jsonArray!=null) {
                        if(objectList == null){
                            objectList = new ArrayList<Area>();
                        }
                        if(contents == null){
                            contents = new ArrayList<>();
                        }
                        ((List) objectList).clear();

                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Area jsonObject = new Gson().fromJson(jsonArray.getString(i), Area.class);
                                ((List) objectList).add(jsonObject);

                            }
                            contents.clear();
                            // Each Area contributes its name as the row title, index for index
                            // with objectList.
                            for (int i = 0; i < ((List) objectList).size(); i++) {
                                Area g = (Area) ((List) objectList).get(i);
                                contents.add(g.getName());
                            }
                            adapter.setTitles(contents);
                            listView.setAdapter(adapter);
                        }

                    }

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0,true);
                    dialog.setContent("区域获取失败,原因:"+ex.getMessage(),"好的","");
                    dialog.show(getFragmentManager(),"");
                }
            }else {
                CommonDialog dialog = CommonDialog.newInstance(0,true);
                dialog.setContent("区域获取失败,原因:"+webRequestResult.getMessage(),"好的","");
                dialog.show(getFragmentManager(),"");
            }
        }
    }
    @Override
    public void onClick(View v) {

    }

    /**
     * Unregisters so events stop reaching this page after it is destroyed. This mirrors the
     * registration in onCreateView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
