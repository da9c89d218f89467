/*
 * Shows the details of one goods item in a list. onCreateView builds a BaseDishDetailListAdapter
 * from the goods set beforehand, attaches it to the list view, and registers on the event bus.
 * onDestroy undoes the registration, and the event handler and click callbacks do nothing.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.BaseDishDetailListAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class BaseDishDetailFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog {
    private ListView listView;
    private BaseDishDetailListAdapter adapter;
    /**
     * Must be set through setGoods before onCreateView, because the adapter gets it only at
     * construction.
     */
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.fragment_base_dish_detail, container, false);
        EventBusUtil.registerEventBus(this);
        // The goods field is passed as it stands, null if setGoods was never called.
        adapter = new BaseDishDetailListAdapter(getActivity(),goods);
        listView = (ListView)parentView.findViewById (R.id.listView);
        listView.setAdapter(adapter);
        return parentView;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnClickRegisterSure() {

    }

    /**
     * Events posted while the fragment is registered arrive here and are ignored.
     */
    public void onEventMainThread(EventEntity entity) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView.
        EventBusUtil.unRegisterEventBus(this);
    }
}
