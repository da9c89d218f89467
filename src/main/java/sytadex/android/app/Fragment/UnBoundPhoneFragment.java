/*
 * Shows the signed-in user's name and bound phone number as read-only text and lets the user
 * unbind that number with one button, which sends the request through WebOper. The result comes
 * back on the event bus as an UN_BOUND_PHONE event, so the fragment registers in onCreateView and
 * unregisters in onDestroyView. On success, a confirmation dialog, once acknowledged, clears the
 * number in memory, writes the user record to the local database and removes this fragment. On
 * failure, a dialog shows the returned text.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import sytadex.android.app.Adapter.RegisterListAdapter;
import sytadex.android.app.Adapter.UserInformationAdapter;
import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class UnBoundPhoneFragment extends Fragment implements View.OnClickListener ,RegisterListAdapter.OnClickRegisterDialog{
    private UserInformationAdapter adapter;
    private ListView listView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_unboundphone,container,false);
        TextView tv_name=(TextView)view.findViewById(R.id.tv_name);
        tv_name.setText("姓名:"+ MyResManager.getInstance().userInformation.getUser_name());
        EditText old_phone_et=(EditText)view.findViewById(R.id.old_phone_et);
        // Disabled so that the old number can be seen but not edited.
        old_phone_et.setEnabled(false);
        old_phone_et.setText("原手机号:"+ MyResManager.getInstance().userInformation.getBindMobile());
        // Registered here so that the reply to the unbind request can reach onEventMainThread.
        EventBusUtil.registerEventBus(this);
        Button btn_unbound=(Button)view.findViewById(R.id.btn_sure);
            btn_unbound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebOper operate = new WebOper();
                    operate.UnBoundUserPhone();
                }
            });
        return view;
    }



    @Override
    public void onClick(View view) {

    }

    @Override
    public void OnClickRegisterSure() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegisterEventBus(this);
    }
    public void onEventMainThread(EventEntity eventEntity){
        if(eventEntity!=null&& eventEntity.getEventType() == EventEntity.EVENT_TYPE.UN_BOUND_PHONE){
            String message=(String)eventEntity.getArg();
            // Success is judged only by whether the reply text contains SUCCESS anywhere; any
            // other text goes to the failure dialog.
            if(message.contains("SUCCESS")) {
                final CommonDialog dialog = CommonDialog.newInstance(0, false);
                dialog.setContent( "操作成功！", "好的", "");
                dialog.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The in-memory number is cleared first so that the following database
                        // update writes the empty value. Only then is the dialog stopped and the
                        // fragment removed.
                        MyResManager.getInstance().userInformation.setBindMobile("");
                        DBOper.updateUserInformation(MyResManager.getInstance().userInformation, getActivity());
                        dialog.onStop();
                        FragmentFactory.removeContentFragment(UnBoundPhoneFragment.this, MyResManager.getInstance().userInformation.getBranch_name(), 0);
                    }
                },null);
                dialog.show(getFragmentManager(), "");
            }else{
                CommonDialog dialog = CommonDialog.newInstance(0, true);
                // Shows the full reply text after the failure prefix, so the server's wording
                // reaches the user unchanged.
                dialog.setContent("操作失败,原因:"+(String)eventEntity.getArg(), "好的", "");
                dialog.show(getFragmentManager(), "");
            }
        }
    }

}
