/*
 * Shows the merchant's details as a list. It inflates the page and gives its ListView a
 * TenantInformationAdapter built from the activity context alone, so the rows and their data all
 * come from that adapter.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.TenantInformationAdapter;
import sytadex.android.app.R;

/**商户信息
 */
public class TenantInformationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tenant_information, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new TenantInformationAdapter(getActivity()));
        return view;
    }
}
