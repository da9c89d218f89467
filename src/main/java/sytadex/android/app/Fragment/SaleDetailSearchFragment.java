/*
 * Shows the sale search screen, a list driven by SaleDetailSearchListAdapter, and removes the
 * report screen's search button from the title bar while this screen is shown.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.SaleDetailSearchListAdapter;
import sytadex.android.app.R;

public class SaleDetailSearchFragment extends BaseFragment {
    @Override
    public String initContent() {
        return "这是关注我界面";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_report_search, null);
        ListView listView= (ListView)view.findViewById(R.id.listView);
        SaleDetailSearchListAdapter adapter=new SaleDetailSearchListAdapter(getActivity());
        listView.setAdapter(adapter);
        MainTitleFragment mainTitleFragment= (MainTitleFragment) FragmentFactory.getMainTitleFragment(getActivity());
        // Both flags are false and no listener or icon is given, replacing the search button that
        // the report screen installed.
        mainTitleFragment.setRightButton(false,false,null,null,0,0);
        return view;
    }
}
