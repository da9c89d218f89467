/*
 * Shows the user information as a list. UserInformationAdapter builds the rows from the
 * userInformation field on the shared MyResManager singleton, and that field is read only when
 * this fragment's view is created.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.UserInformationAdapter;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.R;

/**个人信息
 */
public class UserInformationFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_information, container, false);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(new UserInformationAdapter(getActivity(), MyResManager.getInstance().userInformation));
        return view;
    }
}
