/*
 * Builds a two-row search form for branches: an area picker row and a search button. Picking an
 * area goes through AddSthItemFragment, which calls back onSelectedItem to store the area, put its
 * id into the BranchSearchPara and redraw. Pressing search with an area set posts a
 * START_SEARCH_BRANCH event carrying that para, unregisters this adapter from the event bus,
 * removes the search screen and restores the add and search buttons on the main title bar. The
 * context must be an Activity, since both click handlers cast it to one.
 */
package sytadex.android.app.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.Area;
import sytadex.android.app.Entity.BranchSearchPara;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Fragment.AddSthItemFragment;
import sytadex.android.app.Fragment.BranchEditFragment;
import sytadex.android.app.Fragment.BranchSearchFragment;
import sytadex.android.app.Fragment.FragmentFactory;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class BranchSearchListAdapter extends BaseAdapter implements AddSthItemFragment.OnSelectedItem {

    private Context context;

    /**
     * Null until an area is chosen; the search button refuses to search while it is null.
     */
    private Area area;

    /**
     * Carries the chosen area id into the search event; the same instance is posted on each
     * search.
     */
    private BranchSearchPara para = new BranchSearchPara();


    public BranchSearchListAdapter(Context context) {
        // Registration happens here and is undone only by a search press with an area set.
        EventBusUtil.registerEventBus(this);
        this.context = context;
    }

    @Override
    public int getCount() {
        // Fixed count: row 0 is the area picker and row 1 the search button.
        return 2;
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
        // Each call inflates a new view and ignores the recycled one, so the two rows never mix
        // layouts.
        switch (i) {
            case 0: {
                view = View.inflate(context, R.layout.adapter_common_item1, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                final TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                tv_title.setText("区域");
                // Before any selection the content keeps the layout's default text.
                if (area != null) {
                    tv_content.setText(area.getName());
                }
                tv_content.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AddSthItemFragment fragment = new AddSthItemFragment();
                        fragment.setPAGE_TYPE(AddSthItemFragment.PAGE_TYPE.AREA);
                        fragment.setTitle("区域选择");
                        // The picker reports back through onSelectedItem or onBack on this
                        // adapter.
                        fragment.setCallback(BranchSearchListAdapter.this);
                        ((Activity) context).getFragmentManager().beginTransaction().add(R.id.id_fragment_main, fragment).commit();
                    }
                });
            }


            break;

            case 1: {
                view = View.inflate(context, R.layout.adapter_list_button_buttom, null);
                Button brn_next = (Button) view.findViewById(R.id.brn_next);
                brn_next.setText("搜索");
                brn_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without an area, a dialog asking the user to choose one ("请选择区域") is
                        // shown and nothing is posted.
                        if(area == null){
                            final CommonDialog dialog = CommonDialog.newInstance(0, true);
                            dialog.setContent("请选择区域", "好的", "");
                            dialog.show(((Activity) context).getFragmentManager(), "");

                        }else{
                            EventBus.getDefault().post(new EventEntity(EventEntity.EVENT_TYPE.START_SEARCH_BRANCH, para));
                            // Done after posting, so this adapter stays registered until the event
                            // has been sent.
                            EventBusUtil.unRegisterEventBus(BranchSearchListAdapter.this);
                            FragmentFactory.removeContentFragment(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity), "门店管理", 1);
                            // The first listener swaps the content fragment for a
                            // BranchEditFragment with a back-stack entry, and the second adds a
                            // new BranchSearchFragment; the two drawables are the add and search
                            // icons, in that order.
                            FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(true, true, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().remove(FragmentFactory.getContentFragment(MyResManager.getInstance().mainActivity)).add(R.id.id_fragment_main, new BranchEditFragment()).addToBackStack(null).commit();

                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    MyResManager.getInstance().mainActivity.getFragmentManager().beginTransaction().add(R.id.id_fragment_main, new BranchSearchFragment()).commit();
                                }
                            }, R.drawable.ic_menu_add, R.drawable.img_search);
                        }
                    }
                });
            }
            break;
        }
        return view;
    }


    /**
     * EventBus delivers EventEntity posts here on the main thread while this adapter is
     * registered; they are ignored.
     */
    public void onEventMainThread(EventEntity entity) {

    }

    @Override
    public void onSelectedItem(String key, Object value) {
        // value must be a non-null Area, because the next line calls area.getId() on it.
        this.area = (Area) value;
        para.setAreaId(String.valueOf(area.getId()));
        // Redrawing makes row 0 show the chosen area's name.
        notifyDataSetChanged();
        // Hides both right buttons on the main title bar after a choice; onBack does the same when
        // the picker is left without one.
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false,false, null,null,0,0);
    }

    @Override
    public void onBack() {
        FragmentFactory.getMainTitleFragment(MyResManager.getInstance().mainActivity).setRightButton(false,false, null,null,0,0);
    }
}
