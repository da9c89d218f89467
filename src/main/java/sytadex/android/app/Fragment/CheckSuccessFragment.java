/*
 * Shows the member's balance after a checked payment and offers a way back to the main screen. The
 * balance text is set once in onCreateView from vipStore, so setVipStore must be called before the
 * view is built. The back button swaps in GlobalFragment and restores the title bar with the
 * branch name and a scan button.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import sytadex.android.app.Activity.CaptureActivity;
import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;

public class CheckSuccessFragment extends Fragment implements View.OnClickListener, RegisterListAdapter.OnClickRegisterDialog {


    /**
     * Defaults to empty, so only the label shows when no balance was set.
     */
    private String vipStore = "";

    public void setVipStore(String vipStore) {
        this.vipStore = vipStore;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_check_success, container, false);
        {
            TextView tv_restMoney = (TextView) view.findViewById(R.id.tv_restmoney);
            // The text is set only here, so a later setVipStore call does not change a view that
            // is already built.
            tv_restMoney.setText("余额:" + vipStore);
        }

        Button btn_back = (Button) view.findViewById(R.id.btn_back);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Replaces the main content, then updates the title bar only if a title fragment
                // is found.
                getActivity().getFragmentManager().beginTransaction().replace(R.id.id_fragment_main, new GlobalFragment()).commit();
                {
                    final MainTitleFragment mainTitleFragment = FragmentFactory.getMainTitleFragment(getActivity());
                    if (mainTitleFragment != null) {
                        mainTitleFragment.setTitleAndLeftButton(MyResManager.getInstance().userInformation.getBranch_name(), 0);
                        // The right button opens CaptureActivity for a result with request code 1.
                        // It is started from the title fragment's activity, so the result is
                        // delivered to that activity.
                        mainTitleFragment.setRightButton(false, true, null, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(mainTitleFragment.getActivity(), CaptureActivity.class);
                                mainTitleFragment.getActivity().startActivityForResult(intent, 1);
                            }
                        }, 0, R.drawable.icon_scan);
                    }
                }
            }
        });

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnClickRegisterSure() {

    }


    public void onEventMainThread(final EventEntity event) {

    }
}
