/*
 * Lets the user change their password. A tap on the confirm button checks three text fields, and
 * if they pass it sends the old and new password through WebOper. The reply comes back later as a
 * CHANGE_PW EventEntity, which onEventMainThread handles. On success it stores and saves the new
 * password, and it shows a dialog whether the change worked or not.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.WebService.WebOper;

public class ChangeUserPasswordFragment extends Fragment implements View.OnClickListener {

    private EditText old_et;
    private EditText new_et;
    private EditText newc_et;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_change_pw,container,false);
        // Registration here pairs with unregistration in onDestroyView, so each recreated view
        // registers once and a destroyed view stops getting replies.
        EventBusUtil.registerEventBus(this);
        initView(view);

        return view;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBusUtil.unRegisterEventBus(this);
    }


    /**
     * Keeps the three password fields for onClick and the reply handler, so it must run before
     * either of them reads a field.
     */
    void initView(View view){
        old_et = (EditText)view.findViewById(R.id.old_pw_et);
        new_et = (EditText)view.findViewById(R.id.new_pw_et);
        newc_et = (EditText)view.findViewById(R.id.newc_pw_et);

        Button btn_sure = (Button)view.findViewById(R.id.btn_sure);
        btn_sure.setOnClickListener(this);
    }


    @Override
    public void onClick(View view){
        switch (view.getId())
        {
            case R.id.btn_sure:
                // The checks stop at the first failure, so one tap marks at most one field; for
                // example, with both the old and new password empty only the old field gets an
                // error.
                if(old_et.getText().toString().length() == 0){
                    old_et.setError("旧密码不能为空");
                }
                else if(new_et.getText().toString().length() == 0){
                    new_et.setError("新密码不能为空");
                }
                else if(newc_et.getText().toString().length() == 0){
                    newc_et.setError("输入错误");
                }
                else if(!new_et.getText().toString().equals(newc_et.getText().toString()))
                {
                    newc_et.setError("两次输入不一致");
                }
                else{
                    // Nothing comes back from this call; success or failure arrives later in
                    // onEventMainThread.
                    new WebOper().ChangeUserPassword(old_et.getText().toString(),new_et.getText().toString());
                }
                break;
            default:
                break;
        }
    }


    public void onEventMainThread (final EventEntity event){
        if(event!= null){
            if(event.getEventType() == EventEntity.EVENT_TYPE.CHANGE_PW){
                // Any reply text containing SUCCESS counts as success; anything else goes to the
                // failure dialog, which shows the raw reply as the reason.
                if(((String) event.getArg()).contains("SUCCESS")){
                    // The saved password is what start-up login and token refresh send.
                    MyResManager.getInstance().userInformation.setUser_password(new_et.getText().toString());
                    // The new password was read from the field when the reply arrived, not when
                    // the request was sent. The updated userInformation is then written to the
                    // local database through DBOper.
                    DBOper.updateUserInformation(MyResManager.getInstance().userInformation, getActivity());
                    final CommonDialog commonDialog = CommonDialog.newInstance(0,false);
                    commonDialog.setContent("密码修改成功!请牢记您的新密码","好的","");
                    commonDialog.setListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MainTitleFragment mt = (MainTitleFragment) getFragmentManager().findFragmentById(R.id.id_fragment_title);
                            // When no title fragment is found the screen is not left, but the
                            // dialog is still closed.
                            if(mt != null)
                            {
                                FragmentFactory.removeContentFragment(ChangeUserPasswordFragment.this, MyResManager.getInstance().userInformation.getBranch_name(),0);
                            }
                            commonDialog.onStop();

                        }
                    }, null);
                    commonDialog.show(getFragmentManager(), "");
                }
                else
                {
                    CommonDialog commonDialog = CommonDialog.newInstance(0,true);
                    commonDialog.setContent("密码修改失败,原因:"+event.getArg(),"好的","");
                    commonDialog.show(getFragmentManager(), "");
                }

            }
        }
    }
}
