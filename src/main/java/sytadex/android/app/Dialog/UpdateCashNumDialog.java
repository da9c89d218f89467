/*
 * Quantity picker dialog. The caller sets a starting count with setNum and a listener with
 * setCallBack, then shows the dialog. The layout shows the count, and the minus and plus image
 * buttons change it in place. The value only leaves the dialog in onStop, which passes the current
 * count to the listener and removes the fragment, so the listener must be set before the dialog
 * stops.
 */
package sytadex.android.app.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import sytadex.android.app.R;

public class UpdateCashNumDialog extends DialogFragment {


    public interface UpdateCashNumDialogListener {
        /**
         * 获取个数;
         */
        void onUpdateCashNumDialogUpdateNum(int num);
    }

    ImageButton btn_subtract, btn_add;

    TextView text_num;
    int num;
    /**
     * Must be called before the dialog is created, because initView reads num only once to fill in
     * the text.
     */
    public void setNum(int num){
        this.num = num;
    }

    public void setCallBack(UpdateCashNumDialogListener obj) {
        this.callBack = obj;
    }
    private UpdateCashNumDialogListener callBack;


    public static UpdateCashNumDialog newInstance(int title, int r_id) {
        UpdateCashNumDialog frag = new UpdateCashNumDialog();
        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("resourceID", r_id);
        frag.setArguments(args);
        return frag;
    }

    View view;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int r_id = getArguments().getInt("resourceID");
        view = View.inflate(getActivity(), r_id, null);
        Dialog dlg = new Dialog(getActivity(), R.style.black_dialog);
        dlg.setContentView(view);
        initView();
        return dlg;
    }

    private void initView() {
        btn_subtract = (ImageButton) view.findViewById(R.id.imageButton8);
        btn_add = (ImageButton) view.findViewById(R.id.imageButton9);
        text_num = (TextView) view.findViewById(R.id.textView44);
        text_num.setText(num+"");
        btn_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Decrementing stops at 1: from 2, one tap gives 1 and further taps do nothing. A
                // starting value of 0 or below is also left unchanged by this button.
                if(num>1) {
                    num--;
                    text_num.setText(num + "");
                }
            }
        });
        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit is applied to the count.
                num++;
                text_num.setText(num + "");
            }
        });
    }


    /**
     * 用于调整视图高度
     */
    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
    }

    @Override
    public void onStop() {
        Log.i("", "---->tag" + getTag());
        // Reports the count on every stop, including when the host activity goes to the
        // background, not only when the user closes the dialog.
        callBack.onUpdateCashNumDialogUpdateNum(num);
        getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        super.onStop();
    }

}
