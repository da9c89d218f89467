/*
 * Shows a paged list of dish menus fetched from the server and keeps it in step with add, delete
 * and search events. Requests go out through WebOper, and each answer comes back later as an
 * EventEntity on onEventMainThread. That handler merges the rows into dishMenus and moves nowIndex
 * to the next page. The search fields hold the active filter, so every load-more page repeats the
 * same query. The view must be created first, because that is where the event bus is registered,
 * and onDestroy unregisters it.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sytadex.android.app.Adapter.DishMenuListAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.DishMenu;
import sytadex.android.app.Entity.DishMenuSearchPara;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.WebRequestResult;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.refreshview.XRefreshView;
import sytadex.android.app.WebService.AppConfig;
import sytadex.android.app.WebService.WebOper;

public class DishMenuListFragment extends Fragment implements View.OnClickListener,RegisterListAdapter.OnClickRegisterDialog {

    private DishMenuListAdapter adapter;
    /**
     * Shared with the adapter as its backing list. Rows are only appended, with duplicates by id
     * skipped, and the list is cleared when a new query starts.
     */
    private List<DishMenu> dishMenus = new ArrayList<DishMenu>();
    private ListView listView;
    private ProgressBarDialog pd;
     /**
      * One-based page number for the next request, recomputed from the list size after each
      * answer.
      */
     private int nowIndex=1;

    /**
     * Current filter, resent on every page request; a filter that is not set is passed to the web
     * call as an empty string.
     */
    private String searchBranchIds="", searchState="", searchType="", searchName="", searchStartDate="", searchEndDate="";

    XRefreshView xRefreshView;

    public DishMenuListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_menu_list, container, false);
        // Registered here and unregistered in onDestroy; without it no GET_DISH_MENU answer would
        // reach this fragment.
        EventBusUtil.registerEventBus(this);
        // Puts the add and search buttons for this page into the shared title bar.
        setRightButton();

        final EditText name_et=(EditText)view.findViewById(R.id.name_et);
        Button btn_search=(Button)view.findViewById(R.id.btn_search);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebOper webOper=new WebOper();
                // Requests page 1 filtered by name; the list then shows only the matches.
                dishMenus.clear();
                // Clears the other filters so that later load-more pages, which read these fields,
                // repeat the name-only search.
                searchBranchIds=""; searchState=""; searchType=""; searchStartDate=""; searchEndDate="";
                searchName=name_et.getText().toString();
                webOper.GetDishMenuList("1","","","",searchName,"","","");
            }
        });

        adapter = new DishMenuListAdapter(getActivity(),dishMenus);
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View view,
                                    final int position, long id) {
                DishMenuDetailFragment ft = new DishMenuDetailFragment();
                // Turns the "!#" separators in branchIds into commas on the list's own object
                // before the detail page gets it. Later clicks find no "!#" left, so the change
                // happens once.
                dishMenus.get(position).setBranchIds(dishMenus.get(position).getBranchIds().replace("!#",","));
                ft.setDishMenu(dishMenus.get(position));
                // Added over the list with no back stack entry, so the list stays underneath with
                // its data.
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main,ft).commit();
            }
        });
        listView.setAdapter(adapter);

        xRefreshView = (XRefreshView)view.findViewById(R.id.xrefreshView);
        // Only pull-up loading is on, which is why onRefresh is left empty.
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Asks for page nowIndex with the saved filter; the answer arrives as a
                // GET_DISH_MENU event.
                getPageData();
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent,int offsetY) {

            }
        });


        // Loads page nowIndex, which is 1 on a new fragment, as soon as the view exists.
        getPageData();

        return view;
    }

    void getPageData(){
        // Each request gets a new non-cancelable dialog, which blocks the screen until the event
        // handler dismisses it.
        pd = ProgressBarDialog.newInstance();
        pd.setCancelable(false);
        pd.show(getFragmentManager(), "");
        WebOper webOper=new WebOper();
        webOper.GetDishMenuList(String.valueOf(nowIndex),searchBranchIds,searchState,searchType,searchName,searchStartDate,searchEndDate,"");
    }

    void setRightButton(){
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(true,true,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add page in place of the list. The transaction goes on the back stack,
                // so Back undoes both the add and the removal.
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main,new DishMenuAddFragment()).remove(DishMenuListFragment.this).addToBackStack(null).commit();
            }
        },new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search page is laid over the list, which stays registered and can receive a
                // START_SEARCH_DISH_MENU event while that page is open.
                getActivity().getFragmentManager().beginTransaction().add(R.id.id_fragment_main,new DishMenuSearchFragment()).commit();
            }
        },R.drawable.ic_menu_add, R.drawable.img_search);
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(EventEntity event) {
        if(event!=null && event.getEventType()== EventEntity.EVENT_TYPE.GET_DISH_MENU)
        {
            // The dialog and the load-more footer are stopped before the result is checked, so
            // they also close on failure.
            if (pd != null) {
                pd.dismiss();
            }
            if (xRefreshView != null) {
                xRefreshView.stopLoadMore();
            }
            final WebRequestResult result = (WebRequestResult) event.getArg();
            if (result.isSuccess()) {

                try {
                    // The content must hold an object "data" with an array "rows"; a missing key
                    // throws JSONException, which ends in the error dialog below.
                    JSONObject jsonObject1 = new JSONObject(result.getContent());
                    JSONObject jsonObject2 = jsonObject1.getJSONObject("data");
                    JSONArray jsonArray = jsonObject2.getJSONArray("rows");
                    if (jsonArray != null) {

                        if (jsonArray.length() > 0) {

                            for (int i = 0; i < jsonArray.length(); i++) {
                                DishMenu dishMenu = new Gson().fromJson(jsonArray.get(i).toString(), DishMenu.class);
                                if (dishMenu != null) {
                                    boolean isExists = false;
                                    // Linear scan by id, so a page fetched twice, or a row that
                                    // moved between pages, is not shown twice.
                                    for (int j = 0; j < dishMenus.size(); j++) {
                                        if(dishMenus.get(j).getId()==dishMenu.getId()){
                                            isExists=true;
                                            break;
                                        }
                                    }
                                    if(!isExists){
                                        dishMenus.add(dishMenu);
                                    }
                                }
                            }
                        }

                        // Integer division. If DISH_MENU_ROW were 10, 25 rows give 25 / 10 = 2 and
                        // the next page is 3. Seven rows give 0, so page 1 is asked for again and
                        // its repeated rows are skipped as duplicates.
                        nowIndex = dishMenus.size() / AppConfig.DISH_MENU_ROW > 0 ? dishMenus.size() / AppConfig.DISH_MENU_ROW + 1 : 1;
                        // The adapter gets the same list object back, then is told to redraw.
                        adapter.setDishMenus(dishMenus);
                        adapter.notifyDataSetChanged();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    CommonDialog dialog = CommonDialog.newInstance(0, true);
                    dialog.setContent("操作失败,原因:" + e.getMessage(), "好的", "");
                    dialog.show(getFragmentManager(), "");
                }
            } else {
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                dialog.setContent("操作失败,原因:" + result.getMessage(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }

        // After an add or a delete, the list is reloaded from page 1.
        if(event!=null && event.getEventType()== EventEntity.EVENT_TYPE.ADD_DISH_MENU) {
            final WebRequestResult result = (WebRequestResult) event.getArg();
            if (result.isSuccess()) {
                nowIndex = 1;
                dishMenus.clear();
                getPageData();
            }
        } else  if(event!=null && event.getEventType()== EventEntity.EVENT_TYPE.DELETE_DISH_MENU) {
            if (pd != null) {
                pd.dismiss();
            }

            final WebRequestResult result = (WebRequestResult) event.getArg();
            if (result.isSuccess()) {
                nowIndex = 1;
                dishMenus.clear();
                getPageData();
            }
        } else  if(event!=null && event.getEventType()== EventEntity.EVENT_TYPE.START_SEARCH_DISH_MENU) {

            // The filter chosen on the search page; a null argument leaves the current list and
            // filter as they are.
            DishMenuSearchPara arg=(DishMenuSearchPara)event.getArg();

            if(arg!=null) {
                nowIndex = 1;
                dishMenus.clear();

                WebOper webOper=new WebOper();
                // The name filter is dropped, and state and type are sent as text because the web
                // call takes only strings.
                searchBranchIds=arg.getBranchIds(); searchState=String.valueOf(arg.getState()); searchType=String.valueOf(arg.getType());
                searchName=""; searchStartDate=arg.getStartDate(); searchEndDate=arg.getEndDate();
                // Requested directly rather than through getPageData, so no progress dialog is
                // shown for this page.
                webOper.GetDishMenuList(String.valueOf(nowIndex),searchBranchIds,searchState,searchType,searchName,searchStartDate,searchEndDate,"");
                // Restores the add and search buttons, which the search page clears from the title
                // bar when it opens.
                setRightButton();
            }
        }

    }

    @Override
    public void OnClickRegisterSure() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
