/*
 * Shows the dish menu search page as a list backed by DishMenuSearchListAdapter, which is built
 * from the activity alone. The title bar's right buttons are hidden while the page is open, and
 * its event and click handlers have empty bodies.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import sytadex.android.app.Adapter.DishMenuSearchListAdapter;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;

public class DishMenuSearchFragment extends Fragment implements View.OnClickListener,RegisterListAdapter.OnClickRegisterDialog {

    private DishMenuSearchListAdapter adapter;
    private ListView listView;

    public DishMenuSearchFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dish_menu_search, container, false);

        adapter = new DishMenuSearchListAdapter(getActivity());
        listView = (ListView) view.findViewById(R.id.listView);
        listView.setAdapter(adapter);

        // Hiding both right buttons leaves it to the list page underneath to put them back once a
        // search starts.
        FragmentFactory.getMainTitleFragment(getActivity()).setRightButton(false,false,null,null,0,0);

        return view;
    }

    @Override
    public void onClick(View v) {

    }

    public void onEventMainThread(EventEntity event) {}

    @Override
    public void OnClickRegisterSure() {

    }
}
