/*
 * Builds a three-row search form for packages: a status picker, a low and high retail price pair,
 * and a search button. Each choice is written both into para and into the fields activePos,
 * lowPrice and upPrice. getView reads those fields to restore the rows, because every call
 * inflates a fresh row. Pressing search posts a SEARCH_PACKAGE event carrying para through
 * EventBus, then closes the search page.
 */
package sytadex.android.app.Adapter;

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

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.PackageSearchPara;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class PackageSearchAdapter extends BaseAdapter {
    private Context context;
    /**
     * Collects the criteria across edits. isActive is set only once a status is tapped, so until
     * then it keeps PackageSearchPara's default.
     */
    PackageSearchPara para = new PackageSearchPara();
    /**
     * Index of the selected status, where 0 (the default) is the first choice and 1 the second. It
     * survives row rebuilds.
     */
    private int activePos = 0;
    /**
     * Last typed lower bound, empty until typed, kept so a rebuilt price row shows it again;
     * upPrice does the same for the upper bound.
     */
    private String lowPrice = "";
    private String upPrice = "";

    public PackageSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 3;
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
        switch (i){
            case 0:
                view = View.inflate(context, R.layout.adapter_dish_menu_add_gridview_listitem,null);
                ((TextView)view.findViewById(R.id.titleText)).setText("状态");
                GridView gridview = ((GridView)view.findViewById(R.id.gridview));
                final List<String > list = new ArrayList<>();
                list.add("正常");
                list.add("停用");
                final List<Boolean> isPress = new ArrayList<>();
                // Exactly one flag is true, matching activePos; for example, activePos 1 gives
                // [false, true].
                isPress.add(activePos == 0);
                isPress.add(activePos == 1);
                final PickerGridViewAdapter pickerGridViewAdapter = new PickerGridViewAdapter(list,context,isPress);
                gridview.setAdapter(pickerGridViewAdapter);
                gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                        // Marks only the tapped cell as pressed. This is the same list the grid
                        // adapter already holds, so setIsPresses just passes it again.
                        for (int j = 0; j < isPress.size(); j++ ){
                            if (j != pos){
                                isPress.set(j,false);
                            }else {
                                isPress.set(j,true);
                            }
                        }
                        activePos = pos;
                        // The index maps inversely to the flag: tapping position 0 sets isActive
                        // to 1, and position 1 sets it to 0.
                        para.setIsActive(pos == 0? 1 : 0);
                        pickerGridViewAdapter.setIsPresses(isPress);
                        pickerGridViewAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case 1:
                view = View.inflate(context, R.layout.adapter_common_two_edit_item,null);
                ((TextView)view.findViewById(R.id.tv_title)).setText("零售价:");
                EditText et1 = (EditText)view.findViewById(R.id.et1);
                // The text is restored before the watcher is attached, so restoring it does not
                // trigger a write.
                et1.setText(lowPrice);
                et1.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                            // Stored as raw text with no number check. The same string goes to
                            // lowPrice for redraws and to para for the search.
                            lowPrice = editable.toString();
                            para.setLowPrice(editable.toString());
                    }
                });
                EditText et2 = (EditText)view.findViewById(R.id.et2);
                et2.setText(upPrice);
                et2.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Same as the lower bound, for the upper bound.
                        upPrice = editable.toString();
                        para.setUpPrice(editable.toString());
                    }
                });
                break;
            case 2:
                view = View.inflate(context,R.layout.adapter_list_button_buttom,null);
                Button btn_next = ((Button)view.findViewById(R.id.brn_next));
                btn_next.setText("搜索");
                btn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Registered only around the post and unregistered right after.
                        EventBusUtil.registerEventBus(PackageSearchAdapter.this);
                        EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.SEARCH_PACKAGE,para));
                        EventBusUtil.unRegisterEventBus(PackageSearchAdapter.this);
                        // Then closes the search page through FragmentFactory, using the main
                        // activity held by MyResManager.
                        FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity),"套餐管理",1);
                    }
                });
                break;
        }
        return view;
    }
    /**
     * Empty handler in the EventBus naming style. Events delivered during the brief registration
     * are ignored.
     */
    public void onEventMainThread(EventEntity eventEntity){

    }
}
