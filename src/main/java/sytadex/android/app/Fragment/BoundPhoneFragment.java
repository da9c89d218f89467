/*
 * Binds a new mobile number to the current user in three server steps chained through event-bus
 * callbacks: request a check code, verify the entered code, then bind the number. All three calls
 * share one random 32-character sessionId created when a code is requested. A background thread
 * counts down sixty seconds and reports each tick to a Handler, which updates the send button and
 * re-enables the phone field at zero. After a successful bind, the confirmation dialog's button
 * saves the number to the in-memory user and the local database and closes this fragment.
 */
package sytadex.android.app.Fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import sytadex.android.app.Common.CommonDialog;
import sytadex.android.app.Common.MyResManager;
import sytadex.android.app.DBController.DBOper;
import sytadex.android.app.Entity.EventEntity;
import sytadex.android.app.R;
import sytadex.android.app.Util.EventBusUtil;
import sytadex.android.app.Util.StringUtil;
import sytadex.android.app.WebService.WebOper;

/**绑定手机号
 */
public class BoundPhoneFragment extends Fragment  implements View.OnClickListener {
    private EditText phone_et, codeET;
    Button btn_getcode, btn_sure;
    private TextView tv_name;
    /**
     * Set while a countdown is running; further taps on the send button are ignored until the
     * timer thread clears it.
     */
    boolean isSend = false;
    /**
     * Seconds left before a new code may be requested; the timer thread counts it down and sets it
     * back to 60 when done.
     */
    int nowRestS = 60;
    /**
     * Generated for each code request and reused by verification and binding, so verifying before
     * any code was requested sends the empty string.
     */
    String sessionId = "";

    /**
     * Receives the timer thread's ticks, so the button text and the phone field change through
     * this Handler rather than directly from the background thread.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The count is read when the message is handled. The last tick arrives after the
                // count has reached zero, so it restores the field and label instead of showing 0
                // seconds.
                if (nowRestS == 0) {
                    phone_et.setEnabled(true);
                    btn_getcode.setText("发送验证码");
                    return;
                }
                // Example: the first tick decrements 60 to 59 before sending, so the label first
                // shows 59.
                btn_getcode.setText("再次发送(" + nowRestS + ")秒");
            }
        }

        ;
    };
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_checkphone, container, false);

        initView(view);
        return view;
    }
    void initView(View convertView){

        btn_sure = (Button) convertView.findViewById(R.id.btn_next);
        btn_sure.setOnClickListener(this);

        phone_et = (EditText) convertView.findViewById(R.id.phoneET);
        codeET =(EditText) convertView.findViewById(R.id.codeET);
        btn_getcode = (Button) convertView.findViewById(R.id.btn_getcode);
        btn_getcode.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_getcode: {
                // The timer starts and locks the phone field before the request is sent, so the
                // number cannot be edited during the countdown.
                if (!isSend) {
                    isSend = true;
                    startButtonTimer();
                    sessionId = StringUtil.getRandomString(32);
                    new WebOper().GetCheckCode(phone_et.getText().toString(), sessionId);
                }
                break;
            }
            case R.id.btn_next: {
                // The confirm button stays disabled until a failed verify or bind response
                // re-enables it, which prevents duplicate requests while one is pending.
                view.setEnabled(false);
                new WebOper().VerifyAuthCode(phone_et.getText().toString(),codeET.getText().toString(),sessionId);
                break;
            }
        }
    }
    void startButtonTimer() {
        phone_et.setEnabled(false);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each pass decrements first, sends a tick, then sleeps about a second, giving
                // sixty ticks from the starting value of 60.
                while (nowRestS > 0) {
                    nowRestS--;
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reset only after the loop ends, so a new request is possible only once the full
                // countdown has finished.
                nowRestS = 60;
                isSend = false;
            }
        }).start();
    }
    /**
     * Event-bus callback, delivered only between onStart and onStop because registration follows
     * those lifecycle methods. The argument is treated as a String, and any text containing
     * "SUCCESS" counts as success.
     */
    public void onEventMainThread(EventEntity eventEntity) {

        if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.SEND_CHECK_CODE) {
            // 发送验证码
            if (((String) eventEntity.getArg()).contains("SUCCESS")) {
                Toast.makeText(getActivity(), "验证码已发送", Toast.LENGTH_LONG).show();
            } else {
                CommonDialog cd = CommonDialog.newInstance(0, true);

                cd.setContent("发生了一个错误:" + eventEntity.getArg(), "好的", "");

                cd.show(getFragmentManager(), "");
            }

        } else if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.VERIFYAUTHCODE) {
            //验证验证码
            if (((String) eventEntity.getArg()).contains("SUCCESS")) {
                // A verified code immediately triggers the bind call with the same phone, code and
                // sessionId; its result comes back as a BOUND_PHONE event.
                new WebOper().BoundUserPhone(phone_et.getText().toString(),codeET.getText().toString(),sessionId);
            } else {
                CommonDialog cd = CommonDialog.newInstance(0, true);
                cd.setContent("验证失败,原因:" + eventEntity.getArg(), "好的", "");
                cd.show(getFragmentManager(), "");
                btn_sure.setEnabled(true);
            }

        } else if (eventEntity.getEventType() == EventEntity.EVENT_TYPE.BOUND_PHONE) {
            //绑定手机号
            if (((String) eventEntity.getArg()).contains("SUCCESS")) {
                final CommonDialog cd = CommonDialog.newInstance(0, false);

                cd.setContent("操作成功！请牢记您的新手机号", "好的", "");
                cd.setListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        //更新本地数据库中的用户信息
                        MyResManager.getInstance().userInformation.setBindMobile(phone_et.getText().toString());

                        // Persists the user after the in-memory copy has been changed, so both
                        // hold the new number before the fragment is removed.
                        DBOper.updateUserInformation(MyResManager.getInstance().userInformation,getActivity());

                        MainTitleFragment mainTitleFragment = (MainTitleFragment) getActivity().getFragmentManager().findFragmentById(R.id.id_fragment_title);
                        // Closes this fragment and sets the title back to the branch name.
                        FragmentFactory.removeContentFragment(BoundPhoneFragment.this, MyResManager.getInstance().userInformation.getBranch_name(), 0);
                        cd.onStop();
                    }
                }, null);
                cd.show(getFragmentManager(), "");
            } else {
                CommonDialog cd = CommonDialog.newInstance(0, true);
                cd.setContent("操作失败,原因:" + eventEntity.getArg(), "好的", "");
                cd.show(getFragmentManager(), "");
                btn_sure.setEnabled(true);
            }

        }

    }
    @Override
    public void onStart() {
        super.onStart();

        EventBusUtil.registerEventBus(this);
    }
    @Override
    public void onStop() {
        super.onStop();

        EventBusUtil.unRegisterEventBus(this);
    }

}
