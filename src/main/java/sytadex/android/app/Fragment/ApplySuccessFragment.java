/*
 * Shows the payment-success page. Its only button finishes the hosting activity and then starts
 * MainActivity as a new activity, so the user lands on a fresh main page instead of stepping back
 * through the purchase screens.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.R;

/**支付成功
 * The title back button does nothing here; the button restarts the main page, as giving up does.
 */
public class ApplySuccessFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_success, container, false);
        view.findViewById(R.id.btn_apply_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
                startActivity(new Intent(getActivity(), MainActivity.class));
            }
        });
        return view;
    }
}
