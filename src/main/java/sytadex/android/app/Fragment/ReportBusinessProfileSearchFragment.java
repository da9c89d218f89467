/*
 * Search screen for the business profile report. It inflates a list backed by
 * ReportBusinessProfileSearchAdapter and resets the main title's right button to the same state
 * the profile fragment sets when it opens this screen.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.ReportBusinessProfileSearchAdapter;
import sytadex.android.app.R;

public class ReportBusinessProfileSearchFragment extends BaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_report_business_profile_search, container, false);
        ListView listView=(ListView)view.findViewById(R.id.listView);
        ReportBusinessProfileSearchAdapter adapter=new ReportBusinessProfileSearchAdapter(getActivity());
        listView.setAdapter(adapter);
        MainTitleFragment mainTitleFragment=FragmentFactory.getMainTitleFragment(getActivity());
        mainTitleFragment.setRightButton(false, false, null, null, 0, 0);

        return view;
    }

    @Override
    public String initContent() {
        // Returns null, so this fragment supplies no content string to BaseFragment.
        return null;
    }
}
