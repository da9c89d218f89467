/*
 * Shows a one- or two-button message dialog as a DialogFragment. A caller builds it with
 * newInstance, then sets the text with setContent and either listeners with setListener or a
 * callBack, all before the dialog is shown, because onCreateDialog inflates the layout and
 * initView reads those fields at that point. In simple mode the fragment wires its own buttons,
 * reports to callBack and closes itself; otherwise the caller's listeners run and closing is left
 * to them. Closing goes through onStop, which removes the fragment from the activity's fragment
 * manager.
 */
package sytadex.android.app.Common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sytadex.android.app.R;

public class CommonDialog extends DialogFragment {

    private View view;

    // 0 once 1 double
    private int type = 0;

    private View.OnClickListener okListener;

    private View.OnClickListener cancelListener;

    private String content = "";
    private String okTitle = "";
    private String cancelTitle = "";

    private int index;

    /**
     * When true, the buttons use the built-in handlers that call callBack and then close; when
     * false, they take okListener and cancelListener as given.
     */
    private boolean simpleDialog;

    public void setSimpleDialog(boolean simpleDialog) {
        this.simpleDialog = simpleDialog;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setListener(View.OnClickListener okListener, View.OnClickListener cancelListener) {
        this.okListener = okListener;
        this.cancelListener = cancelListener;
    }

    public void setContent(String content, String okTitle, String cancelTitle) {
        this.content = content;
        this.okTitle = okTitle;
        this.cancelTitle = cancelTitle;
    }

    private OnClickCommonDialog callBack;

    public void setCallBack(OnClickCommonDialog callBack) {
        this.callBack = callBack;
    }

    public interface OnClickCommonDialog {
        void OnClickCommonDialogDialogOk();

        void OnClickCommonDialogCancel();
    }

    /**
     * Only type and simple mode are set here; text, listeners and callBack come from the setters,
     * and none of them are kept in an arguments Bundle.
     */
    public static CommonDialog newInstance(int type, boolean simpleDialog) {
        CommonDialog frag = new CommonDialog();
        frag.setSimpleDialog(simpleDialog);
        frag.setType(type);

        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilt by a recreated activity, it has lost its content and listeners, so it closes
        // as it does on stop.
        if (savedInstanceState != null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Any type other than 0 inflates the two-button layout, but only type 1 gets a cancel
        // button wired in initView.
        if (type == 0) {
            view = View.inflate(getActivity(), R.layout.dialog_common_onebutton, null);
        } else {
            view = View.inflate(getActivity(), R.layout.dialog_common_twobutton, null);
        }
        Dialog dlg = new Dialog(getActivity(), R.style.black_dialog);
        dlg.setContentView(view);
        initView();
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        try {
            // Removing itself dismisses the dialog, and the button handlers call onStop directly
            // to close this way. An exception from the transaction is printed and ignored so
            // super.onStop still runs.
            getActivity().getFragmentManager().beginTransaction().remove(this).commit();;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void initView() {
        TextView content_tv = (TextView) view.findViewById(R.id.tv_content);
        Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        if (type == 1) {
            Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            if (simpleDialog) {
                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callBack != null) {
                            callBack.OnClickCommonDialogCancel();
                        }
                        onStop();
                    }
                });
                btn_sure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onStop();
                    }
                });
            } else {
                btn_cancel.setOnClickListener(cancelListener);
                btn_sure.setOnClickListener(okListener);
            }

            btn_cancel.setText(cancelTitle);
        }
        // For a simple two-button dialog this replaces the sure-button handler set above, so OK
        // still reports to callBack before closing.
        if (simpleDialog) {
            btn_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callBack != null) {
                        callBack.OnClickCommonDialogDialogOk();
                    }
                    onStop();
                }
            });
        } else {
            btn_sure.setOnClickListener(okListener);
        }
        content_tv.setText(content);
        btn_sure.setText(okTitle);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
