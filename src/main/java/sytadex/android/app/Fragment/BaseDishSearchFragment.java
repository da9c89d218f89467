/*
 * Sets up a search screen: it registers on the event bus, attaches a BaseDishSearchListAdapter to
 * the list, hides the title bar's right buttons, sets its title, and unregisters in onDestroy. Its
 * click, dialog-confirm and event callbacks do nothing.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.BaseDishSearchListAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class BaseDishSearchFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog {
    private ListView listView;
    private BaseDishSearchListAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_dish_search, container, false);

        EventBusUtil.registerEventBus(this);

        adapter = new BaseDishSearchListAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // The dish list opens this page without hiding its right buttons, so hiding them here is
        // what clears them.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false,false, null, null,0,0);
        FragmentFactory.getMainTitleFragment(getActivity()).setTitleAndLeftButton("菜品搜索",1);

        return view;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void OnClickRegisterSure() {

    }


    /**
     * While registered it gets EventEntity events and ignores them.
     */
    public void onEventMainThread(EventEntity event) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }
}
