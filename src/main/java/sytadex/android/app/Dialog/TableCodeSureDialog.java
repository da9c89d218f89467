/*
 * Confirmation dialog anchored to the bottom of the screen that shows a table code and reports the
 * user's choice through OnClickTableCodeSureDialog. Callers create it with newInstance, then call
 * setTable_code and setCallback before it is shown. This order matters because onCreateDialog
 * copies the code into the layout only once, and the buttons and onStop call the callback without
 * a null check. Confirm notifies the callback at most once per instance. The back button, and any
 * stop of the dialog, notify cancel and remove the fragment.
 */
package sytadex.android.app.Dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import sytadex.android.app.R;

public class TableCodeSureDialog extends DialogFragment {


    public interface OnClickTableCodeSureDialog {
        /**
         * 设置改变数据接口
         */
        void OnClickTableCodeSureDialog();
        void OnClickTableCodeCancelDialog();
    }

    Button btn_sure,btn_back;
    /**
     * Cleared on the first confirm click and never set back, so repeated taps cannot fire the
     * confirm callback twice.
     */
    boolean isClick =true;
    TextView tableName;
    String table_code ="";
    public void setTable_code(String table_code){
        this.table_code = table_code;
    }

    /**
     * Casts the argument to the listener interface, so an object that does not implement it fails
     * here with ClassCastException rather than later at click time.
     */
    public void setCallback(Object object) {
        callback = (OnClickTableCodeSureDialog) object;
    }

    private OnClickTableCodeSureDialog callback;

    public static TableCodeSureDialog newInstance(int title,int r_id) {
        TableCodeSureDialog frag = new TableCodeSureDialog();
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
        view = View.inflate(getActivity(), r_id, null);
        Dialog dlg = new Dialog(getActivity(),R.style.black_dialog);
        dlg.setContentView(view);
        initView();
        return dlg;
    }

    private void initView(){
        btn_sure = (Button) view.findViewById(R.id.button11);
        btn_back = (Button) view.findViewById(R.id.button12);
        tableName = (TextView) view.findViewById(R.id.textView75);
        tableName.setText(table_code);
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isClick) {
                    isClick = false;
                    callback.OnClickTableCodeSureDialog();
                }
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.OnClickTableCodeCancelDialog();
               // onStop also removes this fragment from the host's fragment manager, and that
               // removal is what closes the dialog.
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
        // Uses the full screen width with a height that fits the content, and the call after this
        // one pins the window to the bottom edge.
        getDialog().getWindow().setLayout(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT

        );

        getDialog().getWindow().setGravity(Gravity.BOTTOM);
    }

    @Override
    public void onStop() {
        Log.i("", "---->tag" + getTag());
        callback.OnClickTableCodeCancelDialog();
        getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        super.onStop();
    }


}
