/*
 * Shows an indeterminate spinner in a 200 by 200 dialog at 70 percent opacity. onCreateDialog
 * inflates the layout and starts the spinner, onStart sizes the window, onResume sets the alpha,
 * and onStop stops the spinner and removes the fragment.
 */
package sytadex.android.app.Common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import sytadex.android.app.R;

public class ProgressBarDialog extends DialogFragment {

    ProgressBar progressBar;

    public static ProgressBarDialog newInstance() {
        ProgressBarDialog frag = new ProgressBarDialog();
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.dialog_progressbar, null);
        Dialog dlg = new Dialog(getActivity(), R.style.progress_dialog);
        dlg.setContentView(view);
        initView(view);
        return dlg;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The size is set here because the dialog window exists only after onCreateDialog has run;
        // setLayout takes pixels.
        this.getDialog().getWindow().setLayout(200, 200);
    }

    @Override
    public void onStop() {
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
        }
        try {
            // commitAllowingStateLoss lets the removal go through even after the activity has
            // saved its state; any other failure is printed and ignored.
            getActivity().getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    private void initView(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        progressBar.setIndeterminate(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        Window dialogWindow = getDialog().getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.alpha = 0.7f; // 透明度
        // 更新布局
        dialogWindow.setAttributes(lp);
    }
}
