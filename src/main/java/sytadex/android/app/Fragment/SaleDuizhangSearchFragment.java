/*
 * Shows the reconciliation search screen: it inflates its layout, attaches a
 * SaleDuizhangSearchListAdapter and removes the title bar's right button, which
 * SaleDuizhangMainFragment brings back on START_SALE_DUIZHANG_SEARCH.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.SaleDuizhangSearchListAdapter;
import sytadex.android.app.R;

/**
 * 此界面用于查询 销售对账 
 */
public class SaleDuizhangSearchFragment extends BaseFragment {

    @Override
    public String initContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sale_duizhang_search, null);


        ListView listView = (ListView) view.findViewById(R.id.listView);

        //设置adapter
        SaleDuizhangSearchListAdapter adapter = new SaleDuizhangSearchListAdapter(getActivity());
        // The adapter is only a local variable, so nothing else in this class can refresh it
        // later.
        listView.setAdapter(adapter);

        //除去右上角的按钮显示
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);


        return view;
    }

}
