/*
 * Confirm dialog for giving up an application, built from a layout resource ID passed through
 * newInstance. onCreateDialog inflates that layout and wires two buttons. The confirm button
 * finishes the host activity and opens MainActivity. The back button dismisses the dialog by
 * calling onStop. onStop removes the fragment from the host's fragment manager, so the dialog is
 * torn down on every stop, whether it comes from the back button or from the system.
 */
package sytadex.android.app.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import sytadex.android.app.Activity.MainActivity;
import sytadex.android.app.R;

public class GiveUpApplyDialog extends DialogFragment {

    Button btn_sure,btn_back;
    public static GiveUpApplyDialog newInstance(int title,int r_id) {
        GiveUpApplyDialog frag = new GiveUpApplyDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("resourceID",r_id);
        frag.setArguments(args);
        return frag;
    }

    View view;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int r_id = getArguments().getInt("resourceID");
        // initView looks its buttons up in this view, so the view must be assigned before initView
        // runs a few lines below.
        view = View.inflate(getActivity(), r_id, null);
        Dialog dlg = new Dialog(getActivity(),R.style.black_dialog);
        dlg.setContentView(view);
        initView();
        return dlg;
    }

    private void initView(){
        btn_sure = (Button) view.findViewById(R.id.button11);
        btn_back = (Button) view.findViewById(R.id.button12);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finish only schedules the activity's teardown, so getActivity still returns it
                // for building the intent below.
                GiveUpApplyDialog.this.getActivity().finish();
                Intent intent = new Intent(GiveUpApplyDialog.this.getActivity(), MainActivity.class);
                startActivity(intent);
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               onStop();
            }
        });
    }


    /**  用于调整视图高度 */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Sets a fixed size of 450 by 250 pixels, whatever the screen size or density.
        getDialog().getWindow().setLayout(
                (int) (450),
                (int) (250)

        );
    }

    @Override
    public void onStop() {
        Log.i("", "---->tag" + getTag());
        getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        super.onStop();
    }
}
