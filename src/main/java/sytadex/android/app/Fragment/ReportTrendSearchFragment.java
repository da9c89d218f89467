/*
 * Shows the sale-trend search screen: a list backed by ReportTrendSearchAdapter, created in
 * onCreateView and added over the trend report by that screen's search button. While it exists,
 * the fragment stays registered with the event bus. It also clears the title bar's right-hand
 * buttons and consumes touches on its root view.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.ReportTrendSearchAdapter;
import sytadex.android.app.Common.ProgressBarDialog;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.Entity.Goods;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;

public class ReportTrendSearchFragment extends Fragment implements View.OnTouchListener{
    private ListView listView;
    private ReportTrendSearchAdapter adapter;

    private ProgressBarDialog pd;
    private Goods goods;

    public Goods getGoods() {
        return goods;
    }

    public void setGoods(Goods goods) {
        this.goods = goods;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_report_trend_search, container, false);

        // Paired with the unregister in onDestroy, so the fragment receives bus events only during
        // its lifetime.
        EventBusUtil.registerEventBus(this);


        adapter=new ReportTrendSearchAdapter(getActivity());
        listView=(ListView)v.findViewById(R.id.listView);
        listView.setAdapter(adapter);
        v.setOnTouchListener(this);

        // Clears the title bar's right-hand buttons, including the search button that opened this
        // screen.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false,false,null,null,0,0);
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes every touch on the root view so taps do not fall through to the trend report
        // beneath.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtil.unRegisterEventBus(this);
    }


    /**
     * Handles no event type; every event delivered here is ignored.
     */
    public void onEventMainThread(EventEntity eventEntity){

    }

}
