package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.BranchSearchListAdapter;
import sytadex.android.app.R;

/**
 * 门店搜索: search form over the branch list. The title bar's right buttons are hidden while it is
 * shown; a search or the title back button puts them back.
 */
public class BranchSearchFragment extends BaseFragment {
    @Override
    public String initContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_branch_search, null);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new BranchSearchListAdapter(getActivity()));
        FragmentFactory.getMainTitleFragment(getActivity()).setTitleAndLeftButton("门店搜索", 1);
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
        return view;
    }
}
