/*
 * Shows a search page whose rows come entirely from PackageSearchAdapter, and hides the title
 * bar's right buttons while open; PackageListMainFragment puts its own buttons back when it
 * handles a SEARCH_PACKAGE event.
 */
package sytadex.android.app.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.PackageSearchAdapter;
import sytadex.android.app.R;

public class PackageSearchFragment extends BaseFragment {
    @Override
    public String initContent() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_package_search, null);

        ListView listView = (ListView) view.findViewById(R.id.listView);

        PackageSearchAdapter adapter = new PackageSearchAdapter(getActivity());

        listView.setAdapter(adapter);

        // Both false turns off the right-hand title buttons, so no listeners or icons are needed.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false, false, null, null, 0, 0);
        return view;
    }
}
