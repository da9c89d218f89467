/*
 * Title bar for the registration screens, with a settable title and a back button. On a back press
 * it checks the fragment now in id_fragment_content: a RegisterMainFragment is removed with a
 * fade, and anything else makes the host activity finish.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import sytadex.android.app.R;

public class RegisterTitleFragment extends Fragment {
    View view;
    public RegisterTitleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_register_title, container, false);
        Button btn_back = (Button) view.findViewById(R.id.btn_return);
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = getFragmentManager().findFragmentById(R.id.id_fragment_content);
                // Exact class comparison, so a subclass of RegisterMainFragment takes the finish
                // branch.
                if (fragment.getClass() == RegisterMainFragment.class) {
                    //移除当前的fragment
                    getActivity().getFragmentManager()
                            .beginTransaction()
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                            .remove(fragment)
                            .commit();
                } else {
                    getActivity().finish();
                }

            }
        });
        return view;
    }

    /**
     * Works only after onCreateView has inflated view, since the TextView is looked up on it each
     * call.
     */
    public void setTitle(String mainTitle){
        TextView textView=(TextView)view.findViewById(R.id.textView);
        textView.setText(mainTitle);
    }


}
